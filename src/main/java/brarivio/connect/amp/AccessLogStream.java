package brarivio.connect.amp;

import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Date;

/**
 * Specific subclass of the <code>LogStream</code>.
 */
public class AccessLogStream extends LogStream {

    /**
     * Default name for this logging stream.
     */
    public final static String DEFAULT_LOG_NAME = "access.log";

    /**
     * Create a log stream with no name and no output stream.
     */
    public AccessLogStream() {
	super();
    }

    /**
     * Create a log stream with the specified name and no output stream.
     */
    public AccessLogStream(String name) {
	super(name);
    }

    /**
     * Create a log stream with the specified name and output stream.  
     */
    public AccessLogStream(OutputStream out, String name) {
	super(out, name);
    }

    /**
     * Create a log stream with the specified name and output stream.  
     */
    public AccessLogStream(String name, String filename) {
        super(name, filename);
    }

    /**
     * Write <code>message</code> to this log stream.
     */
    public synchronized void write(Date stamp, Object[] message) {
	// Writes only when the logging level is above BRIEF; at lower levels access entries are dropped.
	if (LogStream.getLevel() > LogStream.BRIEF) {
            int i=0;
            // Expects [id, typeInvoke, mtd, address, port, direction] with these types, as built
            // in AMPManager.invoke. An array of another shape throws ClassCastException.
            Integer id = (Integer) message[i++];
            Integer typeInvoke = (Integer) message[i++];
            Integer mtd = (Integer) message[i++];
            InetAddress address  = (InetAddress) message[i++];
            int port = ((Integer) message[i++]).intValue();
            String direction = (String) message[i++] ;
            String mtdString = AMP.methodTypeToString(typeInvoke.intValue(),
                                                    mtd.intValue());
            // Line shape: id, direction, address:port, then the method type in braces.
            write(stamp, id + " " + direction + "-" + address + ":" + port + " {" + mtdString + "}");
        }
    }
}
