/*
 * Shared do-nothing interface. Output is dropped, quit has no effect, and every read ends at once
 * with EOFException.
 */
package brarivio.isl;

import java.io.EOFException;

public class NullISLInterface implements ISLInterface{
	public static final NullISLInterface THIS = new NullISLInterface();
	private NullISLInterface(){}

	public void receiveOutput(String s){}
	public String getInputLine(boolean prompt) throws EOFException{
		throw new EOFException();
	}
	public void quit(){}
}
