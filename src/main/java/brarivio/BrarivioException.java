package brarivio;

/**
 * The base of the checked exceptions of the Brarivio system.
 */
public class BrarivioException extends Exception {
    public BrarivioException() {}

    public BrarivioException(String s) { super(s); }
}
