package brarivio.security;

/**
 * Any signature does NOT match.
 *
 */  


public final  class TokenNone  extends ACL {

    
     
    
    
	// Constructor
	/**
	 * Constructor.
	 */  
     

     public TokenNone() { }
    
    
    
	// Methods 
	/**
	 * Checks if the signature matches to the tokens.
	 *
	 * @param sig is the signature for matching.
	 * @return false always.
	 */  

     
     public boolean match(Signature sig) {
         return false;
     }    
    
    
 
} // end of class
