/*
 * Fetches an ambassador by calling export on the object named by params[0], writes it into that
 * object's home under params[1], and installs it. write is used rather than add, so it fills a
 * name already listed there, such as those GetAmbassador and Update_T create.
 */
package brarivio.site;

import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

class Import extends BrarivioMethod {
	protected Import (BrarivioObject selfObj) {
		super(selfObj);
	}
	protected Import(BrarivioObject selfObj, ACL acl) {
		super(selfObj, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		HOB amb = (HOB) HOM.invoke(sig,(String)params[0],"export",p(params[1]));
		HOM.invoke(sig,(String)params[0]+".home","write",p(params[1],amb));
		amb.invoke(sig,"install",p());
		informEnd ();
		return null;
	}
	public String toString (){
		return "Import an APO Ambassador from another site";
	}
}
