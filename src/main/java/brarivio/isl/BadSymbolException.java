/*
 * Evaluation error quoting the offending symbol name after "[Bad Symbol]".
 */
package brarivio.isl;

class BadSymbolException extends BadExpressionException {

	public BadSymbolException(String name) {
	super("[Bad Symbol] \""+name+"\"");
    }

	public BadSymbolException() {
	}
}
