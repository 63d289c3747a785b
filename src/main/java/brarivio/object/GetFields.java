package brarivio.object;

import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <B>GetFields</B> is a basic method which is used as part of self-introspection
 * in BrarivioObject.
 *
 */
class GetFields extends BrarivioMethod {

    protected GetFields( BrarivioObject so) {
	super(so);
    }

    protected GetFields( BrarivioObject so, ACL acl) {
	super(so, acl);
    }

    /** 
     * args[0] - BrarivioField.BASIC_STATE
     *           BrarivioField.EXTENDED_STATE
     *           BrarivioField.BASIC_BEHAVIOR
     *           BrarivioField.EXTENDED_BEHAVIOR
     * Returns a hashtable mapping each field name to a type name.
     * note: data-item - returns a string representing its class, but not
     * a hashtable entry containing the internal name and object.
     */ 
    protected Object body( Signature sig, Object[] args) 
	throws ParamsException
    {
	informStart();

	// Maps each field name to a class name, or to "null".
	Hashtable<Object, String> ans = new Hashtable<Object, String>();
	Hashtable<Object, BrarivioField> from;

	// Compared with equals, so any Integer with the same value selects the table.
	if( args[0].equals(BrarivioField.BASIC_STATE))
	    from = selfObject.basicState; 
	else if( args[0].equals(BrarivioField.EXTENDED_STATE))
	    from = selfObject.extendedState; 
	else if( args[0].equals(BrarivioField.BASIC_BEHAVIOR))
	    from = selfObject.basicBehavior; 
	else if( args[0].equals(BrarivioField.EXTENDED_BEHAVIOR))
	    from = selfObject.extendedBehavior; 
	else throw new ParamsException("Expected param 0 to be one of: " + 
		"BrarivioField.BASIC_STATE,\nBrarivioField.EXTENDED_STATE, "+ 
		"BrarivioField.BASIC_BEHAVIOR, or\nBrarivioField.EXTENDED_BEHAVIOR.");
	
	// Key order follows Hashtable enumeration and is not sorted.
	Enumeration e = from.keys();
	Object key; 

	while( e.hasMoreElements()) { 
	    String type; 
	    key = e.nextElement();
	     
	    Debug.println( key.toString());
	    
	    try { 
		// State tables hold BrarivioDataItem wrappers, so the class of the wrapped value is reported,
		// not the wrapper's class.
		if( args[0].equals(BrarivioField.BASIC_STATE) || 
		        args[0].equals(BrarivioField.EXTENDED_STATE))
		    type = ( (BrarivioDataItem)from.get(key)).read().
		        getClass().getName();
		else 
		    type = from.get(key).getClass().getName();

	    } catch( NullPointerException ee) {
		// A null wrapped value makes getClass() throw, and that field is reported as "null".
		type = "null";
	    }

	    Debug.println( key + " : " + type);
            ans.put( key, type);
	}

	informEnd();
	return( ans);
    }

    public String toString() {
	return "Returns info on internal object's components - methods\n" +
	"and data-items.";
    }
}
