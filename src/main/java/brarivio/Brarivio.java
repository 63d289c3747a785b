package brarivio;

import brarivio.connect.ConnectManager;
import brarivio.oms.HOM;
import brarivio.security.BrarivioSecurityException;
import brarivio.security.BrarivioSecurityManager;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

import java.io.FileInputStream;
import java.net.InetAddress;

/**
 * The site server: loads the site's properties, installs the security manager, starts the HOM
 * and the connection services.
 * Usage: Brarivio [-home DIR] [-config FILE] [-name NAME] [-trace]
 */
public class Brarivio {
    private static Signature _sig;

    public static void main(String[] args) throws Exception {
	BrarivioProperties props = new BrarivioProperties(System.getProperties());
	String config = null;
	for (int i = 0; i < args.length; i++) {
	    if (args[i].equals("-home"))
		props.put("brarivio.home", args[++i]);
	    else if (args[i].equals("-config"))
		config = args[++i];
	    else if (args[i].equals("-name"))
		props.put("brarivio.name", args[++i]);
	    else if (args[i].equals("-trace"))
		Debug.trace = true;
	    else {
		System.err.println("usage: Brarivio [-home DIR] [-config FILE] [-name NAME] [-trace]");
		return;
	    }
	}
	BrarivioProperties.printCopyrightMessage(System.err);
	if (config != null) {
	    // the command line wins over the file
	    BrarivioProperties file = new BrarivioProperties(null);
	    FileInputStream in = new FileInputStream(config);
	    file.load(in);
	    in.close();
	    file.putAll(props);
	    props.putAll(file);
	    props.put("brarivio.config", config);
	}
	if (props.getProperty("brarivio.home") == null)
	    props.put("brarivio.home", ".");
	if (props.getProperty("brarivio.name") == null)
	    props.put("brarivio.name", "hom");
	if (props.getProperty("brarivio.host") == null)
	    props.put("brarivio.host", InetAddress.getLocalHost().getHostName());

	if (!(System.getSecurityManager() instanceof BrarivioSecurityManager))
	    System.setSecurityManager(new BrarivioSecurityManager(props));
	_sig = ((BrarivioSecurityManager) System.getSecurityManager()).createSignature();
	HOM.start(_sig, props);
	ConnectManager.start(_sig, props);
	System.out.println("Brarivio site " + props.getProperty("brarivio.name") + " started.");
    }

    /**
     * Stops the site after the given number of seconds, if the signature is an admin's.
     * @return false when the permissions are insufficient.
     */
    public static boolean shutdown(Signature sig, final int seconds) {
	try {
	    ((BrarivioSecurityManager) System.getSecurityManager()).checkAdminSignature(sig);
	} catch (BrarivioSecurityException e) {
	    return false;
	}
	// the caller's reply leaves before the services stop
	new Thread() {
	    public void run() {
		try {
		    Thread.sleep(Math.max(seconds * 1000L, 500));
		    ConnectManager.stop(_sig);
		    HOM.stop(_sig);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		System.out.println("Brarivio site stopped.");
		System.exit(0);
	    }
	}.start();
	return true;
    }
}
