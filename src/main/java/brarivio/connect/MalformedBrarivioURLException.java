package brarivio.connect;

import brarivio.BrarivioException;

/** This class is used for all parsing problems of BrarivioURL
 */
public class MalformedBrarivioURLException extends BrarivioException {
    /**
     * Basic constructor, default discription
     */
    public MalformedBrarivioURLException() {
        super();
    }

    /**
     * Constructor: message set for exception
     */
    public MalformedBrarivioURLException(String msg) {
        // BrarivioURL's string constructor passes the URL text, then the cause message.
        super(msg);
    }
}
