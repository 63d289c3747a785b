/*
 * Connects this site to a remote one. It fetches the ambassador of the remote object given by
 * params[0] (HOM URL) and params[1] (name) and stores it in vicinity under params[2]. It then
 * calls register on that remote object with this site's local URL and the ambassador's id.
 */
package brarivio.site;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.object.BrarivioField;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

class Link extends BrarivioMethod {
	protected Link (BrarivioObject selfObj) {
		super(selfObj);
	}
	protected Link(BrarivioObject selfObj, ACL acl) {
		super(selfObj, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		HOB amb = (HOB) HOM.invoke(sig,(BrarivioURL)params[0],(String)params[1],"getAmbassador",p());
		HOM.invoke(sig,"vicinity","add",p(BrarivioField.DATA_ITEM,params[2],amb));
		BrarivioURL home = HOM.localURL(sig);
		Id remoteId = amb.id();
		HOM.invoke(sig,(BrarivioURL)params[0],(String)params[1],"register",p(home,remoteId));
		informEnd ();
		return null;
	}
	public String toString (){
		return "Create a link with another site";
	}
}
