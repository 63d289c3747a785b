/*
 * Evaluation error; the message form adds an "[Eval Error]" prefix.
 */
package brarivio.isl;

public class BadExpressionException extends ISLException {
	
	public BadExpressionException(String msg) {
	super("[Eval Error] "+msg);
    }

	public BadExpressionException() {
    }

}
