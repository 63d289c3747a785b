/*
 * Root of the interpreter's exceptions; unchecked, since it extends RuntimeException.
 */
package brarivio.isl;

public class ISLException extends RuntimeException {

	public ISLException(String msg) {
	super(msg);
    }
	public ISLException() {
    }

}
