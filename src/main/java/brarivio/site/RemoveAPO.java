/*
 * Deletes the entry named params[0] from the site's home container. Unlike Unimport, it leaves no
 * empty placeholder, and unlike AddAPO, it makes no notifyAll call.
 */
package brarivio.site;

import brarivio.object.BrarivioField;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

class RemoveAPO extends BrarivioMethod {
	protected RemoveAPO(BrarivioObject selfObj) {
		super(selfObj);
	}
	protected RemoveAPO(BrarivioObject selfObj, ACL acl) {
		super(selfObj, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		HOM.invoke(sig,"home","remove",p(BrarivioField.DATA_ITEM,params[0]));
		informEnd ();
		return null;
	}
	public String toString (){
		return "Remove an installed APO from the local site";
	}
}
