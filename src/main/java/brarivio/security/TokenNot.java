package brarivio.security;

import java.util.Vector;

/**
 * Token for logical not. 
 *
 */  


public final  class TokenNot  extends ACL {

    
    
	// Attribute
	private ACL acl; 
    
    
    
	// Constructor
	/**
	 * Constructor.
	 *
	 * @param acl is the token.
	 */  

    
     public TokenNot(ACL acl) {
         this.acl = acl;
     }
    
    
    
	// Methods
	/**
	 * Checks if the signature matches to this ACL.
	 *
	 * @param sig is the signature for matching.
	 * @return true or false.
	 */  

    
     public boolean match(Signature sig) {
         if (acl.match(sig) == true) return false;
         return true;
     }    
  
    

	/**
	 * @return a Vector with the child ACL.
	 */


	public Vector getChildrenCopy() {
		Vector v = new Vector();
		v.addElement(acl);
		return v;
    }

    
    
}
