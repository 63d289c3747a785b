package brarivio.object;

/**
 * <B>ParamsException</B> is an exception which should be thrown when 
 * a wrong parameter was used.
 *
 */ 
public class ParamsException extends BrarivioObjectException {

    public ParamsException() {}
    /**
     * The message names the expected parameter values.
     */
    public ParamsException(String s) { super(s); }
}
