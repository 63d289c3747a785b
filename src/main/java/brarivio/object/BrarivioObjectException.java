package brarivio.object;

import brarivio.BrarivioException;

/**
 * <B>BrarivioObjectException</B> is an exception which should be thrown in 
 * various BrarivioObject problems.
 *
 */ 
public class BrarivioObjectException extends BrarivioException {

    public BrarivioObjectException() {}
    /**
     * The message is passed on to BrarivioException.
     */
    public BrarivioObjectException(String s) { super(s); }
}
