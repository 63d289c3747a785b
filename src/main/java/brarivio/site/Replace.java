/*
 * Fetches a fresh ambassador from the remote object given by params[0] (HOM URL) and params[1]
 * (name) and adds it to vicinity under params[2]. The steps match Link, but no register call goes
 * back to the remote site.
 */
package brarivio.site;

import brarivio.connect.BrarivioURL;
import brarivio.object.BrarivioField;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

class Replace extends BrarivioMethod {
	protected Replace (BrarivioObject selfObj) {
		super(selfObj);
	}
	protected Replace(BrarivioObject selfObj, ACL acl) {
		super(selfObj, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		HOB amb = (HOB) HOM.invoke(sig,(BrarivioURL)params[0],(String)params[1],"getAmbassador",p());
		HOM.invoke(sig,"vicinity","add",p(BrarivioField.DATA_ITEM,params[2],amb));
		informEnd ();
		return null;
	}
	public String toString (){
		return "Replace an APO ambassdor in another site";
	}
}
