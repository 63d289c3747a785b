package brarivio.object;

/**
 * <B>FieldNotExistsException</B> is an exception which should be thrown 
 * when an access to a certain field of the object state is made, but the
 * field does not exist.
 *
 */ 
public class FieldNotExistsException extends BrarivioObjectException {

    public FieldNotExistsException() {}
    /**
     * regularInvoke passes a message naming the missing method; removeField passes none.
     */
    public FieldNotExistsException(String s) { super(s); }
}
