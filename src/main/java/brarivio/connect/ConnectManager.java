package brarivio.connect;

import brarivio.BrarivioException;
import brarivio.BrarivioProperties;
import brarivio.security.Signature;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * ConnectManager provides the interface for the communication 
 * protocols of Brarivio and 3rd party clients. Invokers of methods
 * from classes in the connect package will provide these with
 * BrarivioURL, method name, arguments, and a field name/Id.
 */
public class ConnectManager {

    private static BrarivioProperties _props;
    private static boolean _started;

    // Hashtable key=protocol, value=Class of protocol manager.
    // All available protocols are there.
    private static Hashtable _managers;
    private static String _defaultProtocol;

    
    // By remembering the protocol for accessing sites, the
    // unknown brarivio protocol can be resolved. Set as side
    // affect of invoke.
    private static Hashtable _cache; // key=hostname:hom, value=protocol string

    /**
     * Called once at the beginning to create protocol managers configured
     * with the proper properties.
     */
    public static void start(Signature sig, BrarivioProperties props)
	throws BrarivioException {
	
	// Start may run only once until stop resets _started; a restart rebuilds the managers and
	// empties the site cache.
	if (_started)
	    throw new BrarivioException ("Connection services already started");

	_props = props;
	_managers = new Hashtable();
	_cache = new Hashtable();

	// get properties, parse out list of protocols and define managers
	String protocols = _props.getProperty("brarivio.protocols", "rmi");
	String connPackage = _props.getProperty("brarivio.connpack",
						"brarivio.connect");

	// Use the first protocol as the default
	StringTokenizer toks = new StringTokenizer(protocols);
	// The first listed protocol becomes the default even if its manager class fails to load below.
	boolean first = true;
	while (toks.hasMoreTokens()) {
	    String nextProt = toks.nextToken();
	    if (first) {
		_defaultProtocol = nextProt;
		first = false;
	    }
	    try {
		// Class name is package.proto.PROTOManager, e.g. "rmi" with the default package gives
		// brarivio.connect.rmi.RMIManager.
		Class nextMan = Class.forName(connPackage + "." + nextProt +
					      "." + nextProt.toUpperCase() +
					      "Manager");
		_managers.put(nextProt, nextMan);
	    } catch (ClassNotFoundException cnfe) {
		// A missing manager is only logged, so that protocol stays out of _managers.
		System.out.println ("ERROR: Unable to start "+nextProt);
	    }			
	} // while more protocols
	
	// invoke the start method on each manager
	Object[] params = new Object[2];
        params[0] = sig;
        params[1] = _props;
	// Each manager needs a static start(Signature, BrarivioProperties); one failing manager is logged
	// and the rest still start.
	invokeAllProtocols("start", params);
	_started = true;

    } // start
    
    /**
     * Called once at the end to shutdown any state or connections.
     * @param sig required signature for Permission
     */
    public static void stop(Signature sig) throws BrarivioException {
	if (!_started)
	    throw new BrarivioException("Connection services were not started");
	Object[] params = new Object[1];
        params[0] = sig;
	invokeAllProtocols("stop", params);
	_started = false;

    }

    /**
     * All the field, method, and class invokes use the same algorithm.
     * 1) Determine the protocol that should be used.
     *    If URL's protocol is specified, use that protocol.
     *    If URL's ptocol is generic "brarivio," use the last
     *      protocol used for this site(hostname+hom).
     *    If there is no last protocol, use default.
     * 2) Set side affect by recording the protocol used for 
     *    the site(hostname, hom)
     * 3) Find using reflection the invoke method for that protocol
     * 4) pass along the URL, field name, method name, arguments
     * @param sig required signature for Permission
     * @param url BrarivioURL of object to use
     * @param fieldName public field of class
     * @return result of the protocol manager's invoke
     */

    // Support a method call.
    public static Object invoke(Signature sig, BrarivioURL url, 
				  String fieldName, String methodName,
				  Object[] arguments) 
	throws BrarivioException, Exception {
	if (_started) {
	    Object[] params = new Object[5];
	    params[0] = sig;
	    params[1] = url;
	    params[2] = fieldName;
	    params[3] = methodName;
	    params[4] = arguments;

	    // Site key is host and hom, e.g. "srv:hom"; port and path are ignored.
	    String siteKey = url.getHost() + ":" + url.getHom();
	    String proto = url.getProtocol();
	    // The generic "brarivio" protocol reads the cache but never writes it; with no entry the
	    // default protocol is used.
	    if (proto.equals("brarivio")) {
		// determine which protocol to use
		proto = _defaultProtocol;
		if (_cache.containsKey(siteKey)) {
		    proto = (String) _cache.get(siteKey);
		}
		return invokeProtocol(proto, "invoke", params);
	    } else {
		// The first explicit protocol seen for a site wins; later different protocols do not
		// overwrite it.
		if (!_cache.containsKey(siteKey))
		    _cache.put(siteKey, proto);
		return invokeProtocol(proto, "invoke", params);
	    }
	} else
	    throw new BrarivioException ("Connection services were not started");
    } // invoke
    
    // Support a method call using Id instead of field name.
    public static Object invoke(Signature sig, BrarivioURL url, 
				  Id fieldId, String methodName,
				  Object[] arguments) 
	throws BrarivioException, Exception {
	if (_started) {
	    Object[] params = new Object[5];
	    params[0] = sig;
	    params[1] = url;
	    params[2] = fieldId;
	    params[3] = methodName;
	    params[4] = arguments;

	    String siteKey = url.getHost() + ":" + url.getHom();
	    String proto = url.getProtocol();
	    if (proto.equals("brarivio")) {
		// determine which protocol to use
		proto = _defaultProtocol;
		if (_cache.containsKey(siteKey)) {
		    proto = (String) _cache.get(siteKey);
		}
		return invokeProtocol(proto, "invoke", params);
	    } else {
		if (!_cache.containsKey(siteKey))
		    _cache.put(siteKey, proto);
		return invokeProtocol(proto, "invoke", params);
	    }
	} else
	    throw new BrarivioException ("Connection services were not started");
    } // invoke


    private static void invokeAllProtocols(String methodName, 
					   Object[] params) {
	// call each protocol
	Enumeration manCollect = _managers.elements();
	Class aManager = null;
	while (manCollect.hasMoreElements()) {
	    try {
		aManager = (Class) manCollect.nextElement();
		// Parameter types are the exact runtime classes, so a manager must declare those classes;
		// a null parameter throws here and is logged.
		Class[] types = new Class[params.length];
		for (int i = 0; i < params.length; i++)
		    types[i] = params[i].getClass();
		Method method = aManager.getMethod(methodName, types);
		method.invoke(null, params);
	    } catch (Exception e) {
		System.out.println ("ERROR: Unable to "+methodName+" "+aManager);
	    }
	} // while getting each protocol
    }
    

    private static Object invokeProtocol(String protocolName,
					 String methodName,
					 Object[] params)
	throws Exception {

	// Use the selected protocol, does not catch error.
	System.out.println ("Use protocol "+protocolName);
	// protocolName must be registered in _managers; otherwise aManager is null and getMethod
	// throws.
	Class aManager = (Class) _managers.get(protocolName);
	Class[] types = new Class[params.length];
	for (int i = 0; i < params.length; i++) {
	    // A null parameter is matched as Object[], so a null at a non-array position looks up a
	    // method with Object[] there.
	    if (params[i] == null) // assume array?
		types[i] = (new Object[0]).getClass();
	    else
		types[i] = params[i].getClass();
	}
	Method method = aManager.getMethod(methodName, types);
	
	// Manager methods are static; anything they throw arrives wrapped in
	// InvocationTargetException.
	return method.invoke(null, params);
    }

} // ConnectManager
