package brarivio.object;

import brarivio.security.ACL;
import brarivio.security.Signature;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <B>GetInfo</B> is a basic method which is used as part of self-introspection
 * in BrarivioObject. It provides information on all the fields of the self 
 * object (name, type).
 *
 */
class GetInfo extends BrarivioMethod {

    protected GetInfo( BrarivioObject so) {
	super(so);
    }

    protected GetInfo( BrarivioObject so, ACL acl) {
	super(so, acl);
    }

    /** 
     * Returns an array of:
     * array[0]: String containing description of the object.
     * array[1]: Hashtable of name-type of basic state.
     * array[2]: Hashtable of name-type of extended state.
     * array[3]: Hashtable of name-description of basic behavior.
     * array[4]: Hashtable of name-description of extended behavior.
     */ 
    protected Object body( Signature sig, Object[] args) 
	throws ParamsException
    {
	informStart();

	// Arguments are ignored; the five slots always follow the order documented above.
	Object ans[] = new Object[5];

	ans[0] = selfObject.toString(); 
	ans[1] = createStateInfo( selfObject.basicState);  
	ans[2] = createStateInfo( selfObject.extendedState); 
	ans[3] = createBehaviorInfo( selfObject.basicBehavior); 
	ans[4] = createBehaviorInfo( selfObject.extendedBehavior); 

	informEnd();
	return ans;
    }

    /**
     * Every value must be a BrarivioDataItem, or the cast throws ClassCastException.
     */
    private Hashtable createStateInfo( Hashtable from) {
	Hashtable ans = new Hashtable();
	Enumeration e = from.keys();
	Object key; 

	while( e.hasMoreElements()) { 
	    String type; 
	    key = e.nextElement();
	     
	    try { 
		type = ( (BrarivioDataItem)from.get(key)).read().getClass().getName();
	    } catch( NullPointerException ee) {
		// A data item holding null is reported as "null".
		type = "null";
	    }

            ans.put( key, type);
	}
	return ans;
    }

    private Hashtable createBehaviorInfo( Hashtable from) {
	Hashtable ans = new Hashtable();
	Enumeration e = from.keys();
	Object key; 

	while( e.hasMoreElements()) { 
	    String type; 
	    key = e.nextElement();
	     
	    try { 
		// Methods are described by their toString() text, not by their class name as GetFields
		// does.
		type = ( (BrarivioMethod)from.get(key)).toString();
	    } catch( NullPointerException ee) {
		type = "null";
	    }

            ans.put( key, type);
	}
	return ans;
    }

    public String toString() {
	return "Returns info on the self object";
    }
}
