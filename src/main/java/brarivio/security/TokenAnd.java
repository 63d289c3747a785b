package brarivio.security;

import java.util.Vector;

/**
 * Token for logical and. It holds two Tokens and combines their values for a NEW token.
 *
 */  


public final  class TokenAnd extends ACL {

    
    
	// Attributes
	private ACL acl1; 
	private ACL acl2;
    
    
	// Constructor
	/**
	 * Constructor.
	 *
	 * @param acl1 is the first token.
	 * @param acl2 is the second token.
	 */  

   

     public TokenAnd(ACL acl1, ACL acl2) {
         this.acl1 = acl1;
         this.acl2 = acl2;
     }
    
    
    
	// Methods 
	/**
	 * Checks if the signature matches to the tokens.
	 * 
	 * @param sig is the signature for matching.
	 * @return true or false.
	 */  

    
	public boolean match(Signature sig) {
		if (acl1.match(sig) && acl2.match(sig))
			return true;
		return false;
	}    
    
   
    
	/**
	 * @return a Vector with the ACLs.
	 */



	public Vector getChildrenCopy() {
		Vector v = new Vector();
		v.addElement(acl1);
		v.addElement(acl2);
		return v;
    }
    
    
 
} // end of class
