package brarivio.security;

/**
 * Token for user Id. 
 *
 */  


public final  class TokenUser  extends ACL {

    
    
	// Attributes
	private String user; 
	private String password;
    
     
    
	// Constructors
	/**
	 * Constructor.
	 *
	 * @param user is the id of the user
	 */  
     
     
     public TokenUser(String user) {
         this.user = user;
     }



	/**
	 * Constructor
	 */
     
     
     public TokenUser(String user, String password) {
	 this.user = user;
	 this.password = password;
     }
     
     
     
     
	// Methods
	/**
	 * @return the user.
	 */ 
     
     
     public String getUsername() {
	     return user;
     }     



	/**
	 * @return the password, null for a user of any password.
	 */ 
     
     
     public String getPassword() {
	     return password;
     }     




	/**
	 * Checks if the signature matches to the tokens.
	 *
	 * @param mycall is the signature for matching.
	 * @return true or false.
	 */

     
     public boolean match(Signature mycall) {
	 String username = mycall.user();
	 String pass = mycall.password();
         if (user.equals(username) && (password == null || password.equals(pass))) return true;
         return false;
     }    
    
    
} // end of class
