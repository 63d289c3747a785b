package brarivio.utils.pipes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;

/** A pipe that communicates text.
 */
public class TextPipe extends Pipe
{
	/** The buffered output stream of the pipe.
	 */
	private PrintStream source;
	
	/**
	 * The sink field initializer runs after super() has created pipeSink and before this body, so
	 * it wraps the already connected stream.
	 */
	public TextPipe() throws IOException {
		super();
		source = new PrintStream(pipeSource);
	}
	
	/** The buffered input stream of the pipe.
	 */
	private DataInputStream sink = new DataInputStream(pipeSink);
	
	/** Returns the buffered output stream of the pipe.
	 */
	public PrintStream getSource() {
		return source;
	}
	
	/** Returns the buffered input stream of the pipe.
	 */
	public DataInputStream getSink() {
		return sink;
	}
	
	/** Writes the specified object to the pipe. See PrintStream.println for more details.
	 */
	public synchronized void println(Object o) {
		// Only this method is synchronized. Writes made straight through getSource() do not take
		// this lock.
		source.println(o);
	}
	
	/** Reads a line of text from the pipe. See DataInputStream.readLine for more details.
	 */
	public String readLine() throws IOException {
		// Blocks until a whole line is available. When called from the writing thread, the line
		// must already be in the pipe.
		return sink.readLine();
	}
	
	/** Test code
	 */
	public static void main(String args[]) throws IOException {
		
		TextPipe pipe = new TextPipe();
		PrintStream source = pipe.getSource();
		DataInputStream sink = pipe.getSink();
		
		pipe.println("hello world!");
		System.out.println("==>" + pipe.readLine());
		pipe.readLine();
	}
}
