package brarivio.object;

/**
 * <B>ParamsNumException</B> is an exception which should be thrown when 
 * a wrong number of parameters were used to invoke a method.
 *
 */ 
public class ParamsNumException extends BrarivioObjectException {

    public ParamsNumException() {}
    /**
     * checkParamsLength passes the expected count as the message.
     */
    public ParamsNumException(String s) { super(s); }
}
