package brarivio.connect.amp;

import brarivio.BrarivioException;
import brarivio.BrarivioProperties;
import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.oms.HOM;
import brarivio.security.Signature;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Manager of the AMP service
 * It supports 3 function modes: synchronic, asynchronic and asynchronic with callback
 */
public class AMPManager {
    
    // invocation type
    public final static int SYNC = 0;		// synhronic invoke
    /**
     * Callers pass these values shifted left by one, and readers recover them with >> 1. For
     * example, ASYNC_CALLBACK << 1 = 6 and 6 >> 1 = 3. SYNC is 0 whether shifted or not.
     */
    public final static int ASYNC = 1;		// asynhronic invoke
    public final static int ASYNC_CALLBACK = 3; 	// asynhronic invoke with callback
    public final static int PORT = 4;
    public final static int TIME = 5;
	
    // answer message type
    public final static int INVOKE_MASK = 0;		// answer on invoke message type 
    public final static int ANSWER_MASK = 1;		// answer on answer message type
	
    /**
     * These flags share one byte without overlapping. 0x1e covers bits 1 to 4, and the next three
     * each take one higher bit. Bit 0 lies outside all of them.
     */
    public final static int MESSAGE_TYPE_MASK = 0x1e; 	// invoke message type
    public final static int GZIP_MASK = 0x20;		// msg is gzipped
    public final static int SERIALIZED_MASK = 0x40;	// msg is serialized
    public final static int DIVIDED_MASK = 0x80; 	// The data is divided

    public final static String DEFAULT_ERROR_LOG = "error.log";
    public final static String DEFAULT_SYSTEM_LOG = "system.log";
    public final static String DEFAULT_ACCESS_LOG = "access.log";
    
    public final static int DEFAULT_LOGGING_LEVEL = 0;
    
    public final static String DEFAULT_ENABLE_MULTISOCKET_CONNECTION = "false";
    public final static String DEFAULT_ENABLE_ACCESSTIME_TESTING = "false";
	
    /**
     * Keyed by Integer message id. The layout of each value vector depends on the invocation type;
     * see invoke(int, int, ...).
     */
    protected Hashtable messagesHash;        // send&receved messages hashtable
    /**
     * Ids in this vector are handed out again, oldest first, before counterId grows.
     */
    protected Vector freeIdVector;           // shows a free ID-s for messages
    protected Vector callIdVector;            
    /**
     * Holds pairs: a message id followed by the Date it was sent. Readers step through it by two.
     */
    protected Vector invokedIdVector;

    protected Hashtable targetPortHashtable;
    protected Hashtable hostAccessTimeHashtable; // shows the time when some remote host was accessed at the last time

    protected Hashtable receivedDividedMessagesHashtable;
    protected Hashtable receivedDividedMessagesTimeHashtable;
    protected Hashtable localServersHashtable;
    protected Hashtable receivedDataHashtable;

    protected AMP amp;
    protected AMPSender sender;     
    protected AMPReceiver receiver; 
    protected AMPServer server; 
    protected AMPProperties properties;
    protected HostAccessTimeTester hostAccessTimeTester;
    
    private int counterId;

    /**
     * Constructor 
     * @param   propsFile properties file
     */
    public AMPManager(String propsFile) {
		
	// Only one manager may be live. A second construction logs, returns and leaves this instance's
	// fields unset.
	if (manager != null) {
	    error("WARNING: The Service has already initialized");
	    return;
	}
	
	// 1. create service
        
	// 1.1 generate properties
	try {
	    // fatal() ends the process, so the steps below never run with null properties.
	    this.properties = new AMPProperties(propsFile);
	} catch(IOException e) {
	    fatal("Unable to initialize properties", e);
	}
	    
        // 1.2 create containers
        // There is unique ID for each send&recev message.
	// messagesHash - message descriptor [methodType, Thred(only for synchronic sending), ...]
        // freeIdVector - for reduse ID number
	// callIdVector - queue of messages to send
        // targetPortHashtable - for create SendSocket 
        messagesHash = new Hashtable();                             			
        freeIdVector = new Vector();                                			
        callIdVector = new Vector();                                			
        invokedIdVector = new Vector();                                			
        targetPortHashtable = new Hashtable();                          			
        localServersHashtable = new Hashtable();
        receivedDataHashtable = new Hashtable();
	hostAccessTimeHashtable = new Hashtable();
        receivedDividedMessagesHashtable = new Hashtable();
        receivedDividedMessagesTimeHashtable = new Hashtable();
	
	// 1.3 create service parts
        amp = new AMP(this);
	// The containers and amp must exist before this point. The sender and receiver constructors
	// copy references to them, and the receiver reads its timeout from properties.
	try {
	    server = new AMPServer(this);
	    sender = new AMPSender(this);
	    receiver = new AMPReceiver(this);
	} catch (Exception ex) {
	    fatal("Error creating service", ex);
	}
	
        // 1.4 testing remote host access time
	if ((properties.getProperty("amp.enableAccessTimeTesting",
                DEFAULT_ENABLE_ACCESSTIME_TESTING)).equalsIgnoreCase("true")) {
            // The tester gets the same table object as hostAccessTimeHashtable, so both see the
            // same entries.
            hostAccessTimeTester= new HostAccessTimeTester(hostAccessTimeHashtable, this);
        }
	else {
	    hostAccessTimeTester = null;
	}
        
	// 1.5 other   
	new AMPStatistics();
	
	// 1.6 creating logs
	LogStream.setLevel(properties.getProperty("amp.loggingLevel", DEFAULT_LOGGING_LEVEL));
        String loggerName;
	loggerName = properties.getProperty("amp.errorLog",  DEFAULT_ERROR_LOG);
	// An error stream without a file is always registered. A file-backed one is added when a name
	// is configured.
	new LogStream("error");
	if (loggerName != null) {
	    new LogStream("error", loggerName.replace('/', File.separatorChar));
	}
	loggerName = properties.getProperty("amp.systemLog", DEFAULT_SYSTEM_LOG);
        if (loggerName != null) {
            new LogStream("system", loggerName.replace('/', File.separatorChar));
        }
        // Falls back to a stream without a file when no name is configured or the file-backed
        // stream did not register.
        if ((loggerName == null) || (LogStream.getLogStream("system") == null)) {
            new LogStream("system");
        }

        loggerName = properties.getProperty("amp.accessLog", DEFAULT_ACCESS_LOG);
        if (loggerName != null)
            new AccessLogStream("access", loggerName.replace('/', File.separatorChar));
        if ((loggerName == null) || (LogStream.getLogStream("access") == null)) {
            new AccessLogStream("access");
        }
	
	// 1.7 initialize singleton
	manager = this;
    }
    

    /**
     * Set only at the end of a completed constructor and cleared by stop(). Every static entry
     * point goes through it.
     */
    private static AMPManager manager = null;
    /**
     * Create unique messageId 
     * @return unique messageId
     */
    public synchronized int generateMessageId() {
	int messageId;
	// Synchronized because callers on many threads share counterId and freeIdVector. With
	// freeIdVector [7, 3] this returns 7 and leaves [3]. When the vector is empty, counterId
	// (starting at 0) is returned and then incremented.
	if (freeIdVector.isEmpty()) {
	    messageId = counterId++;
	} else {
	    messageId = ((Integer) freeIdVector.firstElement()).intValue();
	    freeIdVector.removeElementAt(0);
	}
	return messageId;
    }

    private static boolean started = false;

    /**
     * Start AMPManager 
     * - run AMPServer, 
     * - run Sender&Receiver
     */
    public static void start(Signature s, BrarivioProperties brarivioProps){
        if (started) {
            error("WARNING: The Service has already started");
            return;
        }
        String amp_props = brarivioProps.getProperty("brarivio.amp.props", "amp.cfg");        
        // relative to proper dir
        String configPath = brarivioProps.getProperty("brarivio.config");
        // The AMP config name is resolved against the directory of the main config. With
        // brarivio.config set to conf/brarivio.cfg and no brarivio.amp.props, this opens conf/amp.cfg as an
        // absolute path.
        String parentPath = new File(configPath).getParent();
        // match config file to main config
        amp_props = new File(parentPath, amp_props).getAbsolutePath();
        manager = new AMPManager(amp_props);
        
        manager.server.start();
        LogStream.write("system", "AMP server started on port: " + manager.server.getPort());
        manager.sender.start();
        LogStream.write("system", "AMP sender started on port: " + manager.server.getPort());
        manager.receiver.start();
        LogStream.write("system", "AMP receiver started on port: " + manager.server.getPort());
        if (manager.hostAccessTimeTester != null) {
            manager.hostAccessTimeTester.start();
            LogStream.write("system", "AMP hostAccessTimeTester started");
        }
        
        // Set last, so invoke() and send(Signature, Id, BrarivioURL, Object[]) refuse work until
        // every thread is running.
        started = true;
    }
    
    /**
     * Stop AMPManager 
     * - stop AMPServer, 
     * - stop Sender&Receiver
     *
     */
    public static void stop(Signature s){
	
        LogStream.write("system","Stopping the service ...");
	
	// Cleared first, so new invoke calls fail with AMPException while the threads are being
	// stopped.
	started = false;

	manager.server.stop();
        manager.sender.stop();
	manager.receiver.stop();
	if (manager.hostAccessTimeTester != null) {
	    manager.hostAccessTimeTester.stop();
	}
        
	// Both started and manager end up reset, which is what start() and the constructor check
	// before building a new manager.
	manager.server = null;
	manager.sender = null; 
	manager.receiver = null; 
	manager.hostAccessTimeTester = null;
	
	manager.messagesHash = null;             
	manager.freeIdVector = null;             
	manager.callIdVector = null;             
	manager.invokedIdVector = null;             
	manager.targetPortHashtable = null;       
	manager.localServersHashtable = null;     
	manager.receivedDataHashtable = null;     
	manager.hostAccessTimeHashtable = null;   
	manager.receivedDividedMessagesHashtable = null;        
	manager.receivedDividedMessagesTimeHashtable = null;
	    
	manager = null;
    }

    /**
     * Insert local & typed remote invoking to queue
     * @param   callbackId the object to which callback will be send
     * @param   callbackMethod method for callback procedure
     * @exception   AMPException    if the service has not started
     */
    public static void invoke(Signature sender,             
			      BrarivioURL remoteUrl,           
			      String objectName,         
			      String methodName,        
			      Object[] params, 
			      Id callbackId,             
			      String callbackMethod)    
	throws AMPException, BrarivioException, Exception
    {
	// Returns at once. The answer is later passed as the single argument of callbackMethod on the
	// callback object.
	invoke(AMPManager.ASYNC_CALLBACK << 1, 
                sender, 
                remoteUrl, 
                objectName, 
                methodName, 
                params, 
                callbackId, 
                callbackMethod);
    }
    
    // the same as method above but instead of callbackId is passed objectName
    // this method then generates the callbackId and then calls the method above
    public static void invoke(Signature sender,
                              BrarivioURL remoteUrl,
                              String objectName,
                              String methodName,
                              Object[] params,
                              String callbackObjectName,
                              String callbackMethod)
    throws AMPException, BrarivioException, Exception
    {
        // The callback object is looked up by name once, at call time.
        Id callbackId = HOM.id(sender, callbackObjectName);
        invoke(AMPManager.ASYNC_CALLBACK << 1,
                sender,
                remoteUrl,
                objectName,
                methodName,
                params,
                callbackId,
                callbackMethod);
    }

    /**
     * Insert local & typed remote syncronic invoking to queue; wait answer; return answer
     * @exception AMPException     if the service has not started
     */
    public static Object invoke(Signature sender, 
				BrarivioURL remoteUrl, 
				String objectName, 
				String methodName, 
				Object[] params) 
	throws AMPException, BrarivioException, Exception
    {
	// SYNC is passed unshifted; this matches the readers only because 0 << 1 is still 0.
	return invoke(AMPManager.SYNC, 
                              sender, 
                              remoteUrl, 
                              objectName, 
                              methodName, 
                              params, 
                              null, 
                              null);

    }

    protected static Object invoke(int typeInvoke, 
				   Signature sender, 
				   BrarivioURL remoteUrl, 
				   String objectName, 
				   String methodName, 
				   Object[] params, 
				   Id callbackId, 
				   String callbackMethod) 
	throws AMPException, BrarivioException, Exception
    {
	if (!started) {
	    throw new AMPException("AMP service had not started");
	}
        // Fixed payload order: sender, objectName, methodName, params. This variant is run by the
        // INVOKE1_METHOD handler, the Id variant by the INVOKE2_METHOD one.
        Vector vect = new Vector();
        vect.addElement(sender);  
        vect.addElement(objectName);         
        vect.addElement(methodName);        
        vect.addElement(params); 
			
        return manager.invoke(typeInvoke, 
                AMP.INVOKE1_METHOD, 
                remoteUrl, 
                vect,
                sender,  
                callbackId, 
                callbackMethod);
    }

    public static Object invoke(Signature sender, 
                 		BrarivioURL remoteUrl, 
				Id object, 
				String methodName, 
				Object[] params) 
       	throws AMPException, BrarivioException, Exception	{
		
        return AMPManager.invoke(AMPManager.SYNC, 
                sender, 
                remoteUrl, 
                object, 
                methodName, 
                params, 
                null, 
                null);
    }
    
    public static void invoke(Signature sender,
                         BrarivioURL remoteUrl,
                         Id object,
                         String methodName,
                         Object[] params,
                         Id callbackObject,
                         String callbackMethod)
 		throws AMPException, BrarivioException, Exception  {
		
	AMPManager.invoke(AMPManager.ASYNC_CALLBACK << 1,
                        sender,
                        remoteUrl,
                        object,
                        methodName,
                        params,
                        callbackObject,
                        callbackMethod);
    }
    
    public static void invoke(Signature sender,
                         BrarivioURL remoteUrl,
                         Id object,
                         String methodName,
                         Object[] params,
                         String callbackObjectName,
                         String callbackMethod)
 		throws AMPException, BrarivioException, Exception  {
		
        Id callbackObject;		
	callbackObject = HOM.id(sender, callbackObjectName);
        AMPManager.invoke(AMPManager.ASYNC_CALLBACK << 1,
                        sender,
                        remoteUrl,
                        object,
                        methodName,
                        params,
                        callbackObject,
                        callbackMethod);
    }
    
    protected static Object invoke(int typeInvoke,
				   Signature sender,
				   BrarivioURL remoteUrl,
				   Id object,
				   String methodName,
				   Object[] params,
				   Id callbackObject,
				   String callbackMethod) 
    	throws AMPException, BrarivioException, Exception
    	{
		
        if (!started) {
            throw new AMPException("AMP service had not started");
        }

	Vector vect = new Vector();

	vect.addElement(sender);  
	vect.addElement(object);  
	vect.addElement(methodName);        
	vect.addElement(params); 
			
	return manager.invoke(typeInvoke,
				AMP.INVOKE2_METHOD,
				remoteUrl,
				vect,
				sender,
				callbackObject,
				callbackMethod);
    }

    /**
     * Builds the queued message vector. SYNC layout is [type, thread, method, url, payload].
     * ASYNC_CALLBACK layout is [type, method, url, payload, sender, callbackId, callbackMethod].
     * AMPSender and AMPReceiver read fixed positions, so any change here must be mirrored there.
     */
    protected Object invoke(int typeInvoke, 
                            int method, 
                            BrarivioURL remoteUrl, 
                            Vector payload, 
                            Signature sender, 
                            Id callbackId, 
                            String callbackMethod) 
    	throws AMPException
    {
		        
        Vector vect = new Vector();
        
        vect.addElement(new Integer(typeInvoke));        				 // 1
        // Only SYNC stores the caller thread, which waits on this vector for the answer.
        if (typeInvoke >> 1 == SYNC) {                                   // 2
            vect.addElement(Thread.currentThread());            
        }
        vect.addElement(new Integer(method));				 // 3
        vect.addElement(remoteUrl);
        vect.addElement(payload);
        if (typeInvoke >> 1 == ASYNC_CALLBACK) {
            vect.addElement(sender); 
            vect.addElement(callbackId);
            // new String(null) throws NullPointerException, so a null callbackMethod fails here
            // before anything is queued.
            vect.addElement(new String(callbackMethod));
        }
        Integer messageId = new Integer(generateMessageId());

        try { 
            // An unresolvable host skips only the log entry; the message is still queued.
            LogStream.write("access", new Object[] {messageId, new Integer(typeInvoke), new Integer(method), InetAddress.getByName(remoteUrl.getHost()), new Integer(remoteUrl.getPort()), "to"} );
        } catch (UnknownHostException e) {}
		
        try {
            // AMPReceiver.receive later reads this statistics entry by message id.
            AMPStatistics.setMessage(messageId.intValue(),
                                     typeInvoke,
                                     InetAddress.getByName(remoteUrl.getHost()),
                                     remoteUrl.getPort());
            AMPStatistics.setHostAccess(InetAddress.getByName(remoteUrl.getHost()),
                                        remoteUrl.getPort());
            AMPStatistics.setInvokeMethod(typeInvoke);
        } catch (Exception eu) {};

        // The vector is stored before the id is queued, so the sender never takes an id without
        // its message.
        messagesHash.put(messageId, vect);
	callIdVector.addElement(messageId);

        if (typeInvoke >> 1 == SYNC) { 
            try {
                // The caller waits until AMPReceiver appends the answer after payload and wakes it,
                // even when that happened before it got here. On timeout the receiver appends
                // null, so null is returned.
                synchronized (vect) {
                    while (vect.lastElement() == payload) vect.wait();
                }
            } catch (Exception e) {
                error("Unable to wait");
            }
	    // The answer is the last element appended to the vector.
	    Object answer =((Vector) messagesHash.get(messageId)).lastElement();
            messagesHash.remove(messageId);
	    // For SYNC the id is released here, not by the receiver.
	    freeIdVector.addElement(messageId);
	    return answer;
        }
	return null;
    }	
	
	
    /**
     * Fire and forget: the sender does not track an answer or a timeout for this message.
     */
    public static void send(Signature s, Id obj, BrarivioURL remoteUrl, Object[] arg) 
	throws AMPException {
        if (!started) {
	    throw new AMPException("AMP service had not started");
        }
	manager.send(AMPManager.ASYNC << 1, s, obj, remoteUrl, arg);
    }
    /**
     * typeControl is used as given, so callers pass it already shifted.
     */
    public static void send(Signature s, Id obj, int typeControl, InetAddress inetAddr, int port, Object[] arg) {
	BrarivioURL url = new BrarivioURL(null, inetAddr.getHostName(), port, null, null, null);
	manager.send(typeControl, s, obj, url, arg);
    }
    /**
     * Layout [type, signature, target id, url, args] is what AMPSender's ASYNC case reads by
     * position.
     */
    protected void send(int typeInvoke, Signature s, Id obj, BrarivioURL remoteUrl, Object[] arg) {
	Vector vect = new Vector();
	vect.addElement(new Integer(typeInvoke));
	vect.addElement(s);
	vect.addElement(obj);
	vect.addElement(remoteUrl);
	vect.addElement(arg);

	Integer messageId = new Integer(manager.generateMessageId());
        try {
	    LogStream.write("access", new Object[]{messageId, new Integer(typeInvoke), AMP.methodTypeToString(typeInvoke), new Date(), InetAddress.getByName(remoteUrl.getHost()), new Integer(remoteUrl.getPort()), "to"} );
        } catch (Exception e) {};

	messagesHash.put(messageId, vect);
	callIdVector.addElement(messageId);
    }
    public AMPServer getServer() {
        return server;
    }	
		
    /**
     * Print error message
     */
    public static void error(String msg) {
        LogStream.write("error", "ERROR: " + msg);
    }

    public static void error(String msg, Exception e) {
        error(msg + ": " + e);
    }

    /**
     * Ends the process with status 1, so code after a fatal call never runs.
     */
    public static void fatal(String msg) {
        System.err.println("FATAL ERROR: " + msg);
        System.exit(1);
    }
    public static void fatal(String msg, Exception e) {
        fatal(msg + ": " + e);
    }
}
