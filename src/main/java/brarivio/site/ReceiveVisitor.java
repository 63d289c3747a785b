package brarivio.site;

import brarivio.connect.BrarivioURL;
import brarivio.object.BrarivioField;
import brarivio.object.FieldAlreadyExistsException;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

class ReceiveVisitor extends BrarivioMethod {
	protected ReceiveVisitor(BrarivioObject selfObj) {
		super(selfObj);
	}
	protected ReceiveVisitor(BrarivioObject selfObj, ACL acl) {
		super(selfObj, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		HOB visitor = (HOB) params[1];
		// currentHOP is incremented and written back before the comparison, so each receiving site
		// counts as one hop. For example, with hopsNum 2, hops 1 and 2 run the visitor and the
		// origin, hop 3, ends the trip.
		int currentHOP = ((Integer)visitor.invoke(sig,"read",p("currentHOP"))).intValue();
		currentHOP++;
		visitor.invoke(sig,"write",p("currentHOP",new Integer(currentHOP)));
		int hopsNum = ((Integer)visitor.invoke(sig,"read",p("hopsNum"))).intValue();
		// A visitor of the same name that came before is replaced.
		try {
			HOM.invoke(sig,"visitors","add",p(BrarivioField.DATA_ITEM,params[0],visitor));
		} catch (FieldAlreadyExistsException e) {
			HOM.invoke(sig,"visitors","write",p(params[0],visitor));
		}
		if (currentHOP > hopsNum)	// I.e. I am the last Host On Path to origin site
		{
			Debug.println("ReceiveVisitor: arrived on origin site");	// the trip ends here
		}
		else
		{
			try
			{
				// Exceptions from visit are discarded, so the visitor still goes on.
				visitor.invoke(sig,"visit",p());					// Run the visitor APO
			}
			catch(Exception e){}
			// After the last hop (the null end marker) the visitor goes back to its origin.
			BrarivioURL nextHOM = (BrarivioURL)visitor.invoke(sig,"getNextHOP",p());
			if (nextHOM == null)
				nextHOM = (BrarivioURL)visitor.invoke(sig,"read",p("originHOM"));
			HOM.invoke(sig,nextHOM,"site","receiveVisitor",p(params[0],visitor));
		}
		informEnd ();
		return null;
	}
	public String toString (){
		return "Receive a foreign visitor, run it and send it to the next HOP";
	}
}
