package brarivio.ioshell.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Bounded command history, oldest first; when running locally it loads history.ini at startup and
 * appends each new command.
 */
class CommandBuffer
extends Vector {

    private int current;
    private int limit;
    
    private static final String FILE_NAME = "history.ini";
    
    private File history;
        
    public CommandBuffer (int limit) {
	super (limit);
	this.limit = limit;
	current = 0;
	history = null;
	
	// Not local: history stays null, so the file is never read or written.
	if (!ISL_Frame.isLocal()) {
	    return;
	}
	
	try {
	    history = new File(FILE_NAME);
		if (!history.exists()) {
		    return;
		}
		
		// read history file
		readHistory();
		// Loaded entries go through _add, which does not write, and the file is then emptied, so
		// the next run sees only commands added in this session.
		resetHistory();
	} catch (Exception e) {
	    System.err.println ("Warning: Can not use " + FILE_NAME);
	    history = null;
	}
    }
	
	private void readHistory () {
	    try {
		RandomAccessFile raf = new RandomAccessFile(history, "r");
		StringBuffer sb = new StringBuffer();
		int ch;
		
		// Each byte becomes one char, so only single-byte text round-trips. A '\r' is dropped, a
		// '\n' ends an entry, and a last line without '\n' is not loaded.
		while ((ch = raf.read()) != -1) {
		    char x = (char) ch;
		    
		    if (x == '\r') {
			continue;
		    }
		    
		    if (x == '\n') {
			_add(sb.toString());
			sb.setLength(0);
			continue;
		    }
		    
		    sb.append(x);
		}
		
		raf.close();
	    } catch (IOException e) {
		System.err.println(e);
	    }
	}
	
	private void resetHistory () {
	    try {
		//truncate file
		FileOutputStream fos = new FileOutputStream(history);
		fos.close();
	    } catch (IOException e) {
		System.err.println(e);
	    }
	}
	
	private void writeHistory (String command) {
	    if (history != null) {
			try {
			    RandomAccessFile raf = new RandomAccessFile(history, "rw");
			    raf.seek(raf.length());
			    // writeBytes keeps only the low byte of each char.
			    raf.writeBytes(command + "\n");
			    raf.close();
			} catch (IOException e) {
			    // history is optional; write failures are ignored
			}
	    }
	}

	private void _add(String command) {
	    // If buffer is full, we will remove the oldest element
	    // of the stack.
	    for (int size = size(); size >= limit; size--) {
		removeElementAt(0);
	    }
	    
		addElement(command);
	    
		// set the reference to the starting position, that is, the
		// beggining of the buffer
		current = size();
	}
	    
	public void add(String command) {
	    _add(command);
	    writeHistory(command);
	}
	
	/**
	 * Move to the element at the next higher index, wrapping
	 * around to the first element.
	 */
	public String prev() {
	    // An empty buffer returns null from both prev and next.
	    if (isEmpty()) {
		return null;
	    }
	    
		if (size() - 1 > (current)) {
		    current++;
		} else {
		    current = 0;
		}
		
		return elementAt(current).toString();
	} 
	
	/**
	 * Move to the element at the next lower index, wrapping
	 * around to the last element.
	 */
	public String next() {
	    if (isEmpty()) {
			return null;
	    }
	    
	    if ((current) > 0) {
		current--;
	    } else {
		current = size() - 1;
	    }
	    
		return elementAt(current).toString();
	}

	// Test goes here
	public static void main(String[] args) {
	    CommandBuffer stack = new CommandBuffer(3);
		System.out.println(stack.prev());
		stack.add("1");
		stack.add("2");
		System.out.println(stack.prev());
		System.out.println(stack.prev());
		System.out.println(stack.prev());
		System.out.println(stack.next());
		System.out.println(stack.next());
		System.out.println(stack.next());
		stack.add("3");
		stack.add("4");
		System.out.println(stack.prev());
		System.out.println(stack.prev());
		System.out.println(stack.prev());
		System.out.println(stack.next());
		System.out.println(stack.next());
		System.out.println(stack.next());
		System.out.println(stack.next());
	}
}
