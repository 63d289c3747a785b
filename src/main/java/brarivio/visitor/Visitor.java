package brarivio.visitor;

import brarivio.connect.BrarivioURL;
import brarivio.object.FieldAlreadyExistsException;
import brarivio.object.BrarivioDataItem;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOM;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

/**
 * The Visitor class implements a base object that moves along a list
 * of HOPs.
 * It supports SetHOPList & GetNextHOP basic behavior, and originHOM,
 * hops, hopsNum & currentHOP basic state.
 *
 * @see BrarivioObject
 */
public class Visitor extends BrarivioObject {

	// basic constructor
	public Visitor() throws FieldAlreadyExistsException {
		// init the basic state
		basicState.put("originHOM", new BrarivioDataItem(null));
		basicState.put("hops", new BrarivioDataItem(null));
		basicState.put("hopsNum", new BrarivioDataItem(null));
		// currentHOP starts at 0, so GetNextHOP returns the first hop once a list is set.
		basicState.put("currentHOP", new BrarivioDataItem(new Integer(0)));
		// init the basic behavior
		basicBehavior.put("setHOPList", new SetHOPList(this));
		basicBehavior.put("getNextHOP", new GetNextHOP(this));
	}

	/**
	* Invoke a method on the origin site (the origin HOM the visitor
	* currently invoked from).
	*
	* @param  sig a security signature that will be examined when
	* getting access to the object
	* @param  method a String that is the Method to invoke
	* @param  methodArguments an array of Objects that represents the arguments 
	* to the Method we Invoke 
	* @return the value that is the result of applying the method to the 
	* object using the method's arguments
	*/
	public Object invokeOrigin(Signature sig, String method, 
							   Object[] methodArguments)
		throws Exception {
		// The read goes through this object's own invoke with the caller's signature. A stored
		// value that is not a BrarivioURL fails the cast.
		BrarivioURL originHOM = (BrarivioURL) invoke(sig, "read", p("originHOM"));
		Debug.println("Visitor invokes origin: " + originHOM);
		return HOM.invoke(sig, originHOM, "", method, methodArguments);
	}

}
