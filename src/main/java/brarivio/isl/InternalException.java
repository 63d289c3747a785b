/*
 * Error for interpreter faults, framed with "[Internal Error]" plus a fixed closing line.
 */
package brarivio.isl;

public class InternalException extends ISLException {

	public InternalException(String msg) {
	super("[Internal Error] "+msg+"\n Please inform Morgan!");
    }

}
