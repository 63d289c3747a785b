package brarivio.site;

import brarivio.object.BrarivioField;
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
		// counts as one hop. For example, with hopsNum 2, hops 1 and 2 run the visitor and hop 3
		// stops it.
		int currentHOP = ((Integer)visitor.invoke(sig,"read",p("currentHOP"))).intValue();
		currentHOP++;
		visitor.invoke(sig,"write",p("currentHOP",new Integer(currentHOP)));
		int hopsNum = ((Integer)visitor.invoke(sig,"read",p("hopsNum"))).intValue();
		if (currentHOP > hopsNum)	// I.e. I am the last Host On Path to origin site
		{
			Debug.println("ReceiveVisitor: arrived on origin site");
			selfObject.invoke(sig,"stop",p());	// Return to origin site
		}
		else
		{
			HOM.invoke(sig,"visitors","add",p(BrarivioField.DATA_ITEM,params[0],visitor));
			try
			{
				// Exceptions from visit are discarded, so this method still ends normally.
				visitor.invoke(sig,"visit",p());					// Run the visitor APO
			}
			catch(Exception e){}
		}
		informEnd ();
		return null;
	}
	public String toString (){
		return "Receive a foreign visitor, run it and send it to the next HOP";
	}
}
