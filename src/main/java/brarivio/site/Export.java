/*
 * Looks up the APO in the home container by the name in params[0], asks it for its ambassador,
 * invokes unstore on that ambassador and returns it.
 */
package brarivio.site;

import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

class Export extends BrarivioMethod {
	protected Export(BrarivioObject selfObj) {
		super(selfObj);
	}
	protected Export(BrarivioObject selfObj, ACL acl) {
		super(selfObj, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		// The name is prefixed with "home.", so "printer" addresses home.printer.
		HOB amb = (HOB) HOM.invoke(sig,"home."+(String)params[0],"getAmbassador",p());
		amb.invoke(sig,"unstore",p());
		informEnd ();
		return amb;
	}
	public String toString (){
		return "export an APO Ambassador to another site";
	}
}
