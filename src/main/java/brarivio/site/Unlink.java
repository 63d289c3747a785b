/*
 * Removes the vicinity entry named params[0], the kind Link or Replace stores. Unlike Link, it
 * sends nothing to the remote site.
 */
package brarivio.site;

import brarivio.object.BrarivioField;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

class Unlink extends BrarivioMethod {
	protected Unlink (BrarivioObject selfObj) {
		super(selfObj);
	}
	protected Unlink(BrarivioObject selfObj, ACL acl) {
		super(selfObj, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		HOM.invoke(sig,"vicinity","remove",p(BrarivioField.DATA_ITEM,params[0]));
		informEnd ();
		return null;
	}
	public String toString (){
		return "Remove a link to another site";
	}
}
