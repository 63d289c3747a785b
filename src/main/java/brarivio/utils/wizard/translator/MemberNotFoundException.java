package brarivio.utils.wizard.translator;

/**
 * Title:        <b>MemberNotFoundException</b> exception
 * <br>This exception is thrown by the <code>Translator</code> when
 * a requested BRARIVIO Java source member<br>(Method/DataItem) wasn't found.
 * <br><b>BRARIVIO Component Wizard</b><br>
 */
public class MemberNotFoundException extends Exception {
    /**
        Constructs an <code>MemberNotFoundException</code> with no detail message.
        <br><b>BRARIVIO Component Wizard</b>
     */
    public MemberNotFoundException() {
        // No detail message; getMessage() returns null.
        super();
    }

    /**
        Constructs an <code>MemberNotFoundException</code> with the specified detail message.
        <br><b>BRARIVIO Component Wizard</b>
        @param s the detail message.
     */
    public MemberNotFoundException(String s) {
        // The message should name the member that was not found.
        super(s);
    }
}
