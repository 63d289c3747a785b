package brarivio.security;

import java.util.Vector;

/**
 * Token for logical and. The difference with the TokenAnd that it can holds any number of tokens
 *
 */  

public final  class TokenMultiAnd  extends ACL {

    
    
	// Attributes
	private Vector acls; 
    
     
	// Constructors
	/**
	 * Constructor.
	 */  
    
   
     public TokenMultiAnd() {
	 acls = new Vector();
     }


	/**
	 * Constructor.
	 *
	 * @param acl are the tokens, any number of them.
	 */  
     
     
     public TokenMultiAnd(ACL... acl) {
	 acls = new Vector();
	 for (int i=0; i<acl.length; i++) acls.addElement(acl[i]);
     }



	/**
	 * Add an ACl
	 *
	 * @param acl is the next token
	 */
     
     
     public void add(ACL acl) {
     	acls.addElement(acl);
     }
     
     
     
     
	// Methods 
	/**
	 * Checks if the signature matches to the tokens.
	 *
	 * @param mycall is the signature for matching.
	 * @return true or false.
	 */ 

    
    public boolean match(Signature mycall) {
	if (acls.size() == 0) return true;
 	for (int i=0; i<acls.size(); i++) {
	    ACL acl = (ACL)acls.elementAt(i);
	    if (acl.match(mycall) == false) return false;
        }
        return true;
    }    
    
    
	/**
	 * @return a copy of the vector holding the ACLs.
	 */


	public Vector getChildrenCopy() {
		return (Vector)acls.clone();
	} 

    
    
   
}
