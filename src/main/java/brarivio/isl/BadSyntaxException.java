/*
 * Reader error whose message gets a "[Syntax Error]" prefix; it has message constructor only.
 */
package brarivio.isl;

public class BadSyntaxException extends ISLException {
	
    public BadSyntaxException(String msg) {
	super("[Syntax Error] "+msg);
    }
}
