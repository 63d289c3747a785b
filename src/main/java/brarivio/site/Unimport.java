/*
 * Undoes an import. It reads the ambassador under params[1] in the home of the object named by
 * params[0] and tries to uninstall it. It then removes that entry and adds it back empty, so the
 * name stays listed for a later Import to write into.
 */
package brarivio.site;

import brarivio.object.BrarivioField;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

class Unimport extends BrarivioMethod {
	protected Unimport (BrarivioObject selfObj) {
		super(selfObj);
	}
	protected Unimport(BrarivioObject selfObj, ACL acl) {
		super(selfObj, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		HOB amb = (HOB) HOM.invoke(sig,(String)params[0]+".home","read",p(params[1]));
		try {
			// A failed uninstall is only logged, and the entry is cleared anyway.
			amb.invoke(sig,"uninstall",p());
		} catch (Exception e) {
			Debug.println("Unimport: unable to uninstall ambassador");
		}
		HOM.invoke(sig,(String)params[0]+".home","remove",p(BrarivioField.DATA_ITEM,params[1]));
		HOM.invoke(sig,(String)params[0]+".home","add",p(BrarivioField.DATA_ITEM,params[1],null));
		informEnd ();
		return null;
	}
	public String toString (){
		return "Unimport an imported APO Ambassador";
	}
}
