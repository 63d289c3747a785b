package brarivio.object;

import brarivio.security.ACL;
import brarivio.security.Signature;

/**
 * <B>Describe</B> is a basic metod which willprint the name of the class,
 * the names and types of the fields of the BrarivioObject.
 * 
 * 
 */
class Describe extends BrarivioMethod {

    protected Describe( BrarivioObject so) {
	super(so);
    }

    protected Describe( BrarivioObject so, ACL acl) {
	super(so, acl);
    }

    /**
     * Arguments are ignored, so any argument count is accepted.
     */
    protected Object body( Signature sig, Object[] args) 
	throws BrarivioObjectException {
        informStart();
        
	// Wraps BrarivioObject.describe() in header and footer lines.
	String s = "-------BrarivioObject Description------\n"+
	    selfObject.describe() + "---End of BrarivioObject Description---\n";  

	informEnd();
	return s;
    }

    public String toString() {
	return "Print object's description";
    }
}
