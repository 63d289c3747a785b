package brarivio.oms;

import brarivio.BrarivioException;

/**
 * An exception thrown by the HOM (Brarivio Object Manager)
 */
public class HOMException extends BrarivioException {

    /**
     * Constructs an HOMException without a message.
     */
    public HOMException() {
        super();
    }

    /**
     * Constructs an HOMException with the given message.
     */
    public HOMException(String message) {
        super(message);
    }
}
