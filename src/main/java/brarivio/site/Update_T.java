/*
 * Registered as update on SiteAmbassador, this adds an empty entry named params[0] to the
 * ambassador's own home container. The ambassador then lists a name it was not built with. A name
 * that is already present keeps whatever it holds.
 */
package brarivio.site;

import brarivio.object.BrarivioField;
import brarivio.object.FieldAlreadyExistsException;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.security.ACL;
import brarivio.security.Signature;

class Update_T extends BrarivioMethod {
	protected Update_T(BrarivioObject selfObject) {
		super(selfObject);
	}
	protected Update_T(BrarivioObject selfObject, ACL acl) {
		super(selfObject, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		HOB homeContainer = (HOB) selfObject.invoke(sig,"read",p("home"));
		try {
			homeContainer.invoke(sig,"add",p(BrarivioField.DATA_ITEM,params[0],null));
		} catch (FieldAlreadyExistsException e) {
			// the name is known here already: an APO removed and added again
		}
		informEnd ();
		return null;
	}
	public String toString (){
		return "Call rhe remote site export";
	}
}
