package brarivio.security;

import brarivio.connect.Id;

/**
 * Token for an Id. Only one signature matches this token.
 *
 */



public final  class TokenID  extends ACL  {

    
    
	// Attributes
	private Id id; 
    

	// Constructors 
	/**
	 * Constructor.
	 *
	 * @param id is the Id of the user.
	 */  
    
    
	public TokenID(Id id) {
		this.id = id;
    }
    
    
    
	/**
	 * Constructor.
	 *
	 * @param id is the Id user's value.
	 */ 
    
     
	public TokenID(long id) {
		this.id = new Id(id);
    }
    
    // Methods 
	/**
	 * Checks if the signature matches to the tokens.
	 *
	 * @param sig is the signature for matching.
	 * @return true or false.
	 */ 

    
	public boolean match(Signature sig) {
		return this.id.equals(sig.id());
    }
    

	/**
	 * @return the Id value.
	 */


	public long getId() {
		return this.id.idValue();
	} 
	 
	
}
