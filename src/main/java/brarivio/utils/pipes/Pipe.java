/*
 * Base for in-process pipes: it pairs an output stream with an input stream connected to it.
 */
package brarivio.utils.pipes;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/** An abstract pipe.
 */
class Pipe
{
	protected PipedOutputStream pipeSource;
	protected PipedInputStream pipeSink;
	
	Pipe() throws IOException {
		pipeSource = new PipedOutputStream();
		// Connecting here means bytes written to pipeSource become readable from pipeSink.
		pipeSink = new PipedInputStream(pipeSource);
	}
}
