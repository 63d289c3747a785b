package brarivio.security;

/**
 * Any signature matches.
 *
 */  


public final class TokenAll  extends ACL {

    
    
    
	// Constructor
	/**
	 * Constructor.
	 */ 

	   
	public TokenAll() { }
    
    
	// Methods 

	/**
	 * @return true .
	 */


	public boolean match(Signature sig) {
		return true;
	}    
    
    
 
} // end of class
