package brarivio.connect;

import brarivio.BrarivioException;

/**
 * exception thrown when attempting to convert a String into an Id
 * as a result of improper format.
 */
public class IdFormatException extends BrarivioException {

    /**
     * basic contructor, default message
     */
    public IdFormatException() {
        super();
    }

    /**
     * returns exception with "msg"
     * @param msg for the exception
     */
    public IdFormatException(String msg) {
        // Id's parse methods throw this for null, empty or '-'-prefixed strings.
        super(msg);
    }

}
