package brarivio.visitor;

import brarivio.BrarivioException;

/**
* Indicate a problem in the Visitor configuration.
*/


public class VisitorConfigurationException extends BrarivioException {
	
	/**
	* Default constructor
	* If this exception is thrown, the message should be filled by the caller
	* (see constructor with a String paramter) so to specify the exact cause.
	*/
	public VisitorConfigurationException () {
		super();
	}

	/**
	* Constuctor with a String parameter
	* @param reason A detail message for the exception.
	*/
	public VisitorConfigurationException (String reason) {
		// The reason should name the exact configuration problem.
		super(reason);
	}


}
