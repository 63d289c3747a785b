/*
 * Feeds lines from a stream to the reader, echoing each with a "-->" prefix when an output was
 * given. Both read failures and end of stream become EOFException.
 */
package brarivio.isl;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

public class FileInput implements ISLInput {
	DataInputStream stream;
	ISLOutput out;
	FileInput(DataInputStream stream, ISLOutput out ) {
		this.stream = stream;
		this.out = out;
	}

	FileInput(DataInputStream stream) {
		this.stream = stream;
		this.out = null;
	}

	/**
	 * The echo argument is ignored; echoing depends only on whether out is set.
	 */
	public String getInputLine(boolean echo) throws EOFException {
		String s = null;
		try { s = stream.readLine(); } catch (IOException e) { }
		if (s==null) {
			throw new EOFException();
		}
		if (out != null)
			out.receiveOutput("-->"+s+"\n");
		return s;
	}
}
