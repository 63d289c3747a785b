/*
 * Returns the hop at the visitor's current index by reading its "hops" array and "currentHOP"
 * counter through the host object's read method, using the caller's signature. The index is not
 * advanced here.
 */
package brarivio.visitor;

import brarivio.connect.BrarivioURL;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

/**
 * The GetNextHOP meta-method is used to determine the next HOP the 
 * Visitor should visit.
 *
 * @see BrarivioObject
 */
public class GetNextHOP extends BrarivioMethod {
	
	public GetNextHOP (BrarivioObject h) {
		super(h);
	}	

	public GetNextHOP (BrarivioObject h, ACL acl) {
		super(h, acl);
	}	

	public Object body(Signature sig, Object[] args) throws Exception {
		informStart();
		BrarivioURL[] hops = (BrarivioURL[]) selfObject.invoke(sig, "read", 
			p("hops"));
		int currentHOP = ((Integer) selfObject.invoke(sig, "read", 
			p("currentHOP"))).intValue();

		Debug.println("GetNextHOP: hop " + currentHOP + " is " + hops[currentHOP]);
		informEnd();

		// When currentHOP equals hopsNum, this returns the trailing null that SetHOPList stores.
		// For example, index 2 of a two-hop list returns null.
		return hops[currentHOP];
	}
	
	public String toString() {
		return "Get the next HOP address from a list of HOPs";
	}

}
