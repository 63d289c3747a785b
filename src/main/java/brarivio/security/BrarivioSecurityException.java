package brarivio.security;

import brarivio.BrarivioException;

/**
 * Exception thrown with a Brarivio SecurityManager.
 *
 */

public class BrarivioSecurityException extends BrarivioException {

	/**
	 * Constructor.
	 */  
 
	public BrarivioSecurityException() {
		super();
    }


	/**
	 * Constructor.
	 *
	 * @param msg is the error msg.
	 */  


	public BrarivioSecurityException(String msg) {
		super(msg);
	}
}
