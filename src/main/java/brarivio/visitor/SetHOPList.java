/*
 * Builds a visitor's hop list from the Properties passed as the first argument. "visitor.hopsNum"
 * gives the count, and "visitor.hop.0" onward give each URL. The count and array are written to
 * the host's fields using the caller's signature.
 */
package brarivio.visitor;

import brarivio.connect.BrarivioURL;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

import java.util.Properties;

/**
 * The SetHOPList meta-method is used to set a list of new HOPs to a 
 * Visitor.
 *
 * @see BrarivioObject
 */
public class SetHOPList extends BrarivioMethod {
	
	public SetHOPList (BrarivioObject h) {
		super(h);
	}	

	public SetHOPList (BrarivioObject h, ACL acl) {
		super(h, acl);
	}	

	public Object body(Signature sig, Object[] args) throws Exception {
		informStart();
		Properties prop = (Properties) args[0];
		int hopsNum = Integer.valueOf(prop.getProperty("visitor.hopsNum", "0")).intValue();
		// One extra slot holds a trailing null. A hopsNum of 2 gives a three-element array whose
		// index 2 is null, and a missing count gives a single null entry.
		BrarivioURL[] hops = new BrarivioURL[hopsNum+1];

		for (int i = 0; i < hopsNum; i++) {
			hops[i] = new BrarivioURL(prop.getProperty("visitor.hop." + i));
			Debug.println("SetHOPList: hop " + i + " is " + hops[i]);
		}
		hops[hopsNum] = null;
		selfObject.invoke(sig, "write", p("hopsNum", new Integer(hopsNum)));
		selfObject.invoke(sig, "write", p("hops", hops));
		informEnd();

		return null;
	}

	public String toString() {
		return "Set a list of HOPs to visitor";
	}

}
