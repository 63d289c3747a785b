package brarivio.connect.amp;

import brarivio.connect.Id;

import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Date;

/**
 * A <code>ErrorLogStream</code> writes all the messages 
 * about errors into a stream according to the defined format. <p>
 * Format 1: <br>
 * <code> srcId->destId targetHost:targetport [time stamp] "command message </code> <p>
 *
 */
public class ErrorLogStream extends LogStream {
    /**
     * The default log name.
     */
    public static final String DEFAULT_LOG_NAME = "error.log";

    /**
     * Create a new <code>ErrorLogStream</code> writing into 
     * the default output stream.
     */
    public ErrorLogStream() {
	super();
    }
    
    /**
     * Create a new <code>ErrorLogStream</code> writing into 
     * the default output stream with a defined log name.
     *
     * @param fileName defined log name
     */
    public ErrorLogStream(String fileName) {
	super(fileName);
    }
    
    /**
     * Create a new <code>ErrorLogStream</code> with a defined log name, 
     * writing into a defined stream.
     *
     * @param out defined output stream
     * @param logName defined log name
     */
    public ErrorLogStream(OutputStream out, String logName) {
	super(out, logName);
    }
    
    /**
     * Write the error log message.
     *
     * @param messageFields fields of the message to be written
     */
    public void write(Object[] messageFields) {
	if (LogStream.getLevel() > LogStream.SILENT) {    
	    int f = 0;
	    Id source = (Id)messageFields[f++];
	    Id destination = (Id)messageFields[f++];
	    InetAddress address = (InetAddress)messageFields[f++];
	    int port = ((Integer)messageFields[f++]).intValue();
	    String command = (String)messageFields[f++];
	    Date time = (Date)messageFields[f++];
	    String message = (String)messageFields[f++];
	
	    println(source+"->"+destination+" "+address+":"
		    +port+" ["+ 
		    time.toGMTString()+"] \""+command+" "+message);
	}
    }
}
