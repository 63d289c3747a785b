package brarivio.object;

/**
 * <B>BrarivioField</B> is a class which marks the objects which can be part of
 * the BrarivioObject fields.
 *
 */
public class BrarivioField {
 
    /**
     * Callers compare these with equals, so the value matters, not identity.
     */
    public static final  Integer METHOD = new Integer(0);
    public static final  Integer DATA_ITEM = new Integer(1);
   

    /**
     * These four select which table GetFields reads.
     */
    public static final  Integer BASIC_STATE = new Integer(2);
    public static final  Integer BASIC_BEHAVIOR = new Integer(3);
    public static final  Integer EXTENDED_STATE = new Integer(4);
    public static final  Integer EXTENDED_BEHAVIOR = new Integer(5);
}
