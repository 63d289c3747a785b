/*
 * Switches the shell between a local ISL evaluator and a remote one, and both share one
 * RemoteIOServer. The constructor starts the local Evaluator and makes it current. init parses
 * command-line options and may store a starting URL. connect either swaps in an REvaluator,
 * suspending the local one, when the URL has a path, or stays local. disconnect resumes the local
 * evaluator. After each change the Browser is told to limit or enlarge its controls to match.
 */
package brarivio.ioshell;

import brarivio.connect.BrarivioURL;
import brarivio.ioshell.ui.Browser;
import brarivio.isl.Disconnectable;
import brarivio.isl.Evaluator;
import brarivio.isl.rmi.REvaluator;
import brarivio.isl.rmi.RemoteIOServer;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

import java.io.PrintStream;

public class Organizer {
		
    /* Properties */
    public static final String VERSION_P = "ioshell.version";
    public static final String VERSION_V = "1.3";
    public static final String TRACE_P = "ioshell.trace";
    public static final String URL_P = "ioshell.url";

    private Evaluator localIsl;
    private REvaluator remoteIsl;

    /**
     * The evaluator in use: localIsl unless connect loaded a remote one. disconnect is sent to it.
     */
    private Disconnectable isl;
    private Browser ui;
    private String ioServeAddress;
    /**
     * Set by -connect in init or by connect, cleared by disconnect, and read by getURL.
     */
    private BrarivioURL url;
    private Signature sig;
    private RemoteIOServer ioServer;
	
    /**
     * Creates the IO server and starts the local ISL evaluator.
     */
    public Organizer(Browser ui, Signature sig) {
	this.ui = ui;
	this.sig = sig;

	// Created outside the try, so the server exists even if signing or evaluator startup fails.
	// Those failures are only printed, which can leave localIsl and isl null.
	ioServer = new RemoteIOServer();
	    
	try {
	    ioServer.setSignature (sig);
	
	    localIsl = new Evaluator(ui, ioServer);
	    localIsl.start();
	    
	    isl = localIsl;
	} catch (Exception e) {
	    System.err.println("Unrecoverable error in organizer initialization:");
	    System.err.println(e.getMessage());
	}
    }

    /**
     * The empty string means no URL is set; Browser.init reads it as the cue to start
     * disconnected.
     */
    public String getURL () {
	if (url != null) {
	    return url.toExternalForm();
	} else {
	    return "";
	}
    }

    private static void usage () {
	PrintStream pw = System.err;
	pw.println ("Usage: java brarivio.ioshell.Iosell [-options]");
	pw.println ();
	pw.println ("where options include:");
	pw.println ("\t-help                    : print out this message");
	pw.println ("\t-connect <brarivio addr.>   : bind to interoperability location");
	pw.println ("\t-trace                   : print trace messages (debug mode)");
	pw.println ();
	pw.println ("Version: " + VERSION_V);
	// Exits with status 1 even when help was asked for.
	System.exit (1);
    }

    public void init (String[] args) {
	// Parse arguments
	for (int i=0; i<args.length; i++) {
	     try {
		 if (args[i].equals ("-trace")) {
		     Debug.trace = true;
		 } else if (args[i].equals ("-connect")) {
		     // Consumes the next argument. For args {"-connect"} alone, i becomes 1 and args[1]
		     // throws; Math.min(1, 0) = 0, so the error names "-connect".
		     url = new BrarivioURL (args[++i]);
		 } else if ((args[i].equals ("-?")) || (args[i].equals ("-h")) ||
			    (args[i].equals ("-help"))) {
		     usage ();
		 } else {
		     // Sends any unrecognized option down the same report-and-exit path as a bad argument.
		     throw new Exception ();
		 }
	     } catch (Exception e) {
		 System.err.println ("Unknown option or bad argument: [" + args[Math.min (i, args.length - 1)] + "]");
		 System.exit (1);
	     }
	}
    }

    public void connect (String address) throws Exception {

	try {
	    url = new BrarivioURL (address);
					
	    // The IO server binds to the home location derived from the URL, while the path part names
	    // the remote object.
	    BrarivioURL burl = url.getHomBrarivioURL();
	    ioServer.connect (burl);

	    String path = url.getPath (); 
	    /* remote object name */
	    
	    if (!path.equals("")) {
		/* connecting to remote object - load Remote Evaluator */
		remoteIsl = new REvaluator(ioServer, path, ui);
	   
		// The local evaluator stays suspended while the remote one is current; disconnect resumes
		// it.
		localIsl.suspend();
	    
		isl = remoteIsl;
		
		ui.limitInteraction ();
	    } else {
		/* connecting to chassis */
		isl = localIsl;
		// With an empty path, the session stays on the local evaluator and it is refreshed.
		localIsl.updateLocalIoo();   
		ui.enlargeInteraction ();
	    }
	} catch (Exception e) {
	    // url already holds the new address when this is thrown.
	    throw new Exception ("Connection failure - " + e.getMessage());
	}
    }

    public void disconnect () throws Exception {

	// Disconnects whichever evaluator is current before the local one is restored.
	isl.disconnect();
	
	url = null;
	
	// Only a remote session needs ending and the local evaluator resuming, because a local
	// connection never suspended it.
	if (isl != localIsl) {
	    ui.endRemoteSession();
	    localIsl.resume();
	    isl = localIsl;
	}

	ui.enlargeInteraction();
    }
}
