package brarivio.object;

/**
 * <B>FieldAlreadyExistsException</B> is an exception which should be thrown 
 * when a certain field is supposed not to exist as part of the object state,
 * yet it exists.
 *
 */ 
public class FieldAlreadyExistsException extends BrarivioObjectException {

    public FieldAlreadyExistsException() {}
    /**
     * Add passes the duplicate field's name as the message.
     */
    public FieldAlreadyExistsException(String s) { super(s); }
}
