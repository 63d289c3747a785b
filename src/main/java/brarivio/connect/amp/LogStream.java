package brarivio.connect.amp;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Hashtable;

/**
 * A <code>LogStream</code> writes all the request 
 * messages and answers to a stream according to the 
 * defined format. <p>
 * Format 1: <br>
 * <code>[time stamp] message</code> <p>
 *
 */
public class LogStream extends PrintStream{
    /**
     * The name of the log.
     */
    private String name;
    /**
     * A log file error stream.
     */
    private RandomAccessFile raFile;
    /**
     * The default output stream for all the streams.
     */
    private static OutputStream defaultOut = System.out;

    /**
     * Possible log levels
     */
    public final static int SILENT = 0;
    public final static int BRIEF = 1;
    public final static int ACCESS = 2;
    public final static int STATISTICS = 3;
    /**
     * The current log level
     */
    private static int level = STATISTICS;

    /**
     * A <code>Hashtable</code> of all the already opened log streams.
     *
     */
    private static Hashtable logHashtable = new Hashtable();

    /**
     * Create a new <code>LogStream</code> writing into 
     * the default output stream.
     */
    public LogStream(){
	this("");
    }
    
    /**
     * Create a new <code>LogStream</code> with a defined log name, 
     * writing into the default output stream.
     *
     * @param logName defined log name
     */
    public LogStream(String logName){
	this(defaultOut, logName);
    }
    
    /**
     * Create a new <code>LogStream</code> with a defined log name, 
     * writing into a defined stream.
     *
     * @param out defined output stream
     * @param logName defined log name
     */
    public LogStream(OutputStream out, String logName){
	super(out); 
	name = logName;
	logHashtable.put(logName, this);
    }
    
    /**
     * Create a new <code>LogStream</code> with a defined log name, 
     * writing into a defined file.
     *
     * @param logName defined log name
     * @param fileName defined log file
     */
    public LogStream(String logName, String fileName){
	super(OutputStream.nullOutputStream()); // the file gets the writes
	try{
	    // create the directory if it does not exist
	    int index = fileName.lastIndexOf(File.separatorChar);
	    String dirName = "";
	    if (index!=-1) dirName = fileName.substring(0, index);
	    File dir = new File(dirName);
	    if (!dir.exists()){
		dir.mkdirs();
	    }
	    raFile =
		new RandomAccessFile(fileName, "rw");
	    raFile.seek(raFile.length());
	    logHashtable.put(logName, this);
	}
	catch (IOException e){
	    AMPManager.error(e+"");
	}
    }
    
    /**
     * Set the level of details in the log 
     */
    public synchronized static void setLevel(int logLevel){
	level = logLevel;
    }

    /**
     * @return the level of details in the log 
     */
    public synchronized static int getLevel(){
	return level;
    }

    /**
     * Sets the name of the current log stream.
     *
     * @param logName The associated stream name
     */
    public void setName(String logName){
	logHashtable.remove(name);
	name = logName;
	logHashtable.put(logName, this);
    }

    /**
     * @return The associated stream name.
     */
    public String getName(){
	return name;
    }

    /**
     * Closes the stream and removes the hash table 
     * reference to enable garbage collection of 
     * the log stream in use.
     */
    public void close(){
	logHashtable.remove(name);
	super.close();
    }

    /**
     * Write a message in the log stream.
     *
     * @param params fields of the message to be written
     */
    public synchronized void write(Object[] params) {
	write(new Date(), params);
    }

    /**
     * Write a message in the log stream.
     *
     * @param date The timestamp
     * @param params fields of the message to be written
     */
    public synchronized void write(Date date, Object[] params) {
	String message = "";
	for (int i=0; i<params.length; i++){
	    message += params[i];
	}
	write(date, message);	
    }

    /**
     * Write a message in the log stream.
     *
     * @param message The raw message
     */
    public synchronized void write(String message) {
	write(new Date(), message);
    }

    /**
     * Write a message in the log stream.
     *
     * @param date The timestamp
     * @param message The raw message
     */
    public synchronized void write(Date date, String message) {
	try{
	    if (raFile!=null){
		raFile.writeBytes("[" + 
				  date.toGMTString() +"] "+message+"\n");
	    }
	    else{
		println("[" + 
			date.toGMTString() +"] "+message);
		// flush right away
		flush();
	    }
	}
	catch (IOException e){
	}
    }

    /**
     * Write a message in the log stream in a given file
     *
     * @param logName the log name
     * @param params fields of the message to be written
     */
    public static void write(String logName, Object[] params){
	write(new Date(), logName, params);
    }

    /**
     * Write a message in the log stream in a given file
     *
     * @param date The timestamp
     * @param logName the log name
     * @param params fields of the message to be written
     */
    public static void write(Date date, String logName, Object[] params){
	LogStream ls = getLogStream(logName);
	if (ls!=null){
	    ls.write(date, params);
	}
    }

    /**
     * Write a message in the log stream in a given file
     *
     * @param logName  the log name
     * @param message The raw message
     */
    public static void write(String logName, String message){
	write(new Date(), logName, message);
    }
    
    /**
     * Write a message in the log stream in a given file
     *
     * @param date The timestamp
     * @param logName  the log name
     * @param message The raw message
     */
    public static void write(Date date, String logName, String message){
	LogStream ls = getLogStream(logName);
	if (ls!=null){
	    ls.write(date, message);
	}
	else if (LogStream.getDefaultStream()!=null){
	    ((PrintStream)LogStream.getDefaultStream()).println(message);
	}
    }

    /**
     * @return a log stream according to the required log name.
     *
     * @param logName required log file name
     */
    public static synchronized LogStream getLogStream(String logName){
	return (LogStream)logHashtable.get(logName);
    }

    /**
     * Set the default stream for new opened LogStreams.
     *
     * @param out default out stream
     */
    public static synchronized void setDefaultStream(OutputStream out){
	defaultOut = out;
    }

    /**
     * @return the default output stream
     */
    public static synchronized OutputStream getDefaultStream(){
	return defaultOut;
    }
}
