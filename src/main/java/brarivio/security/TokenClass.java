package brarivio.security;

/**
 * Token for user classpath. 
 *
 */  


public final  class TokenClass  extends ACL {

    
    
	// Attributes
	private String clazz; 
    
     
	// Constructor
	/**
	 * Constructor.
	 *
	 * @param clazz is the classpath of the user.
	 */  


	public TokenClass(String clazz) {
		this.clazz = clazz;
	}

     
     
	// Methods 

	/**
	 * Checks if the signature matches to the tokens.
	 *
	 * @param mycall is the signature for matching.
	 * @return true or false.
	 */


	public boolean match(Signature mycall) {
		return clazz.equals(mycall.clazz());
    }    
    
   
    
	/**
	 * @return a copy of the classpath.
	 */  

    
	public String clazz() {
		return clazz;
	} 
 
    
} // end of class
