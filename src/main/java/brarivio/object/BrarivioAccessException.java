package brarivio.object;

/**
 * <B>BrarivioAccessException</B> is an exception which should be thrown when 
 * a certain field is supposed to exist, yet the appropreate
 * access to the field is impossible.
 *
 */ 
public class BrarivioAccessException extends BrarivioObjectException {

    public BrarivioAccessException() {}
    /**
     * The message is passed on to BrarivioObjectException; the no-argument form carries none.
     */
    public BrarivioAccessException(String s) { super(s); }
}
