package brarivio.connect.rmi;

import brarivio.BrarivioException;

/**
 * Exceptions that interfere an RMI remote method
 * invocation.
 *
 */
public class BrarivioRMIException extends    BrarivioException {
    
    /**
     * Create a new <code>BrarivioRMIException</code>.
     */
    public BrarivioRMIException(){
	super();
    }

    /**
     * Create a new <code>BrarivioRMIException</code>.
     *
     * @param message exception's details
     */
    public BrarivioRMIException(String message){
	super(message );
    }
}
