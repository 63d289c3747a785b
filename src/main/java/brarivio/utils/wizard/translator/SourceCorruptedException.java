package brarivio.utils.wizard.translator;

/**
 * Title:        <b>SourceCorruptedException</b> exception
 * <br>This exception is thrown by the <code>Translator</code> when
 * a BRARIVIO Java source file that it tries to parse<br>is in wrong
 * format or corrupted.
 * <br><b>BRARIVIO Component Wizard</b><br>
 */
public class SourceCorruptedException extends Exception {
    /**
        Constructs an <code>SourceCorruptedException</code> with no detail message.
        <br><b>BRARIVIO Component Wizard</b>
     */
    public SourceCorruptedException() {
        // No detail message; getMessage() returns null.
        super();
    }

    /**
        Constructs an <code>SourceCorruptedException</code> with the specified detail message.
        <br><b>BRARIVIO Component Wizard</b>
        @param s the detail message.
     */
    public SourceCorruptedException(String s) {
        // The message should say where the source file failed to parse.
        super(s);
    }
}
