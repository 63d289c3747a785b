package brarivio.connect.amp;

import java.io.OutputStream;
import java.net.InetAddress;

/**
 * A <code>StatisticsLogStream</code> writes all the statistics 
 * to a stream according to the defined format. <p>
 * Format 1: <br>
 * <code> ->host:portinterval: interval message </code> <p>
 *
 */
public class StatisticsLogStream extends LogStream {
    /**
     * The default log name.
     */
    public static final String DEFAULT_LOG_NAME = 
	"statistics.log";

    /**
     * Create a new <code>StatisticsLogStream</code> writing into 
     * the default output stream.
     */
    public StatisticsLogStream() {
	super();
    }
    
    /**
     * Create a new <code>StatisticsLogStream</code> writing into 
     * the default output stream with a defined log name.
     *
     * @param fileName defined log name
     */
    public StatisticsLogStream(String fileName) {
	super(fileName);
    }
    
    /**
     * Create a new <code>StatisticsLogStream</code> with a defined log name, 
     * writing into a defined stream.
     *
     * @param out defined output stream
     * @param logName defined log name
     */
    public StatisticsLogStream(OutputStream out, String logName) {
	super(out, logName);
    }
    
    /**
     * Write the statistics log message.
     *
     * @param messageFields fields of the message to be written
     */
    public void write(Object[] messageFields) { 
	if (LogStream.getLevel() > LogStream.ACCESS){
	    int f = 0;
	    String message = (String)messageFields[f++];
	    InetAddress address = (InetAddress)messageFields[f++];
	    int port = ((Integer)messageFields[f++]).intValue();
	    int interval = ((Integer)messageFields[f++]).intValue();
	    
	    println("->"+address+":"+port+"interval: "
		    +interval+" "+message);
	    
	}
    }
}
