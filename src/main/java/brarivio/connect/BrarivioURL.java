package brarivio.connect;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Encapsulates the notions of Brarivio Object Manager (HOM) in which
 * names specified manager, and hom field define a HOM at a host.
 */
// Technically brarivioURL = url + hom + path
public final class BrarivioURL implements Serializable {
	
    /**
     * specify device or resource name.
     * http is: protocol://host:port/filename#ref
     */ 

    private String protocol = "brarivio";
    private String host;
    private int port = -1;
    private String hom = "hom";
    private String path = "";
    private String method;

    /**
     * Constructor: 
     * @param proto protocol name - "brarivio"
     * @param host hostname where manager is located
     * @param port port number used on host
     * @param hom name of manager
     * @param path qualified path of object
     * @param method method to use
     */
    public BrarivioURL (String proto, String host, 
		     int port, String hom, 
		     String path, String method) {
	this.protocol = proto;
	this.host = host;
	this.port = port;
	this.hom = hom;
	this.path = path;
	this.method = method;
    }

    /**
     * constructor: Get a BrarivioURL for the given hom on the given host.
     * @param proto protocol name - "brarivio"
     * @param host hostname where manager is located
     * @param hom name of manager
     */
    public BrarivioURL (String proto, String host, String hom) {
	this(proto, host, -1, hom, "", null);
    }

    /**
     * constructor: Get a BrarivioURL to use "hom" for the given host.
     * @param proto protocol name - "brarivio"
     * @param host hostname where manager is located
     */
    public BrarivioURL (String proto, String host) {
	this(proto, host, -1, "hom", "", null);
    }


    /**
     * Protocol name.host name : port/ manager / path #
     */
    public BrarivioURL(String url) throws MalformedBrarivioURLException {
	int  start, limit;
	String protString = null;
	try {
	    url.trim();
	    limit = url.length();
	    start = 0;

	    // truncate any preceeding "url:"
	    if (url.regionMatches(true, start, "url:", 0, 4)) start+=4;

	    // parse out : (colon)
	    for (int i = start; ((i < limit) && (url.charAt(i) != '/')); i++) {
		if (url.charAt(i) == ':') {
		    protString = url.substring(start, i).toLowerCase();
		    start = i + 1;
		    break; // remaining piece: /mod/class#method?args
		}
	    }
	    if (protString != null) protocol = protString;
	    
	    // Parse anchor separedly: /...#AnchorName
	    int iref = url.indexOf('#', start);
	    if (iref >=0) {
		method = url.substring(iref+1,limit);
		limit = iref;
	    } else method = null; 

	    // parse  //host:port or //host
	    if ((start <= (limit-2)) &&
		((url.charAt(start) == '/') &&
		 (url.charAt(start+1) == '/'))) {
		// should be a hostnmame and optional port here
		start += 2;
		int hostLimit = url.indexOf('/', start);
		
		if (hostLimit < 0) hostLimit = limit;
		int portColon = url.indexOf(':', start);
		port = -1;
		if ((portColon < hostLimit) && (portColon >= 0)) {
		    try {
			port = Integer.parseInt(url.substring(portColon+1, 
							      hostLimit));
		    } catch (Exception e) {
			// must ignore port: deliberately empty 
		    }
		    if (portColon > start) {
			host = url.substring(start, portColon);
		    }
		} else {
		    host = url.substring(start, hostLimit);
		}
		start = hostLimit;
		
	    } else {
		// Without "//", host becomes "" rather than null.
		if (host == null) host = "";
	    }
	    // parse out the rest of the HOM and path here.
	    String hpath = null;
	    if (start < limit) {
		if (url.charAt(start) == '/') {
		    hpath = url.substring(start+1, limit);
		} else {
		    // clipping file name.
		    String lpath = ((hpath != null) ?
				    hpath.substring(0, hpath.lastIndexOf('/')) : "");
		    hpath = lpath + "/" + url.substring(start, limit);
		}
	    }
	    // An empty path means the default manager "hom".
	    if ((hpath == null) || (hpath.length() == 0)) hpath = "hom";

	    // Cannonicalize
	    int iellipsis;
	    // "/./" collapses to "/", e.g. "a/./b" becomes "a/b".
	    while ((iellipsis = hpath.indexOf("/./")) >= 0) {
		hpath = hpath.substring(0, iellipsis) + hpath.substring(iellipsis+2);
	    }
	    
	    // "/../" drops the preceding segment: "x/a/../b" becomes "x/b", and "a/../b" becomes "b".
	    while ((iellipsis = hpath.indexOf("/../")) >= 0) {
		int prevanchor;
		
		if ((prevanchor =
		     hpath.lastIndexOf('/', iellipsis-1)) >= 0) {
		    hpath = hpath.substring(0,prevanchor) + hpath.substring(iellipsis+3);
		} else {
		    hpath = hpath.substring(iellipsis+4);
		}
	    }
	    // Split path and hom.
	    int pathSplit;
	    // The first segment is the hom and the rest the path; with no slash path stays "".
	    if ((pathSplit = hpath.indexOf("/")) >= 0) {
		hom = hpath.substring(0, pathSplit);
		path = hpath.substring(pathSplit+1);
	    } else {
		hom = hpath;   
	    }

	} catch (Exception e) {
	    // Any runtime error during parsing, such as an index out of range, surfaces as
	    // MalformedBrarivioURLException.
	    throw new MalformedBrarivioURLException(url + ": " + e.getMessage());
	}
    }


    public int getPort() {
	return port;
    }

    public String getProtocol() {
	return protocol;
    }

    public String getHost() {
	return host;
    }

    public String getHom() {
	return hom;
    }

    /**
     * Truncate the encoded BrarivioUrl to a simple URL.
     * @return URL.
     */
    public String getHomURL() {
	// Port, path and method are dropped, so getHomBrarivioURL yields port -1.
	return getProtocol()+"://"+getHost()+"/"+getHom();
    }

    public BrarivioURL getHomBrarivioURL() throws MalformedBrarivioURLException {
	return new BrarivioURL(getHomURL());
    }

    public String getPath() {
	return path;
    }
    
    public String getMethod() {
	return method;
    }

    /**
     * compares two BrarivioURLs using sameHomAndPath
     * @param obj BrarivioURL to be compared.
     * @return true if brarivioURLs have the same protocol, port, host (address), hom and path
     */
    public boolean equals(Object obj) {
	if (obj instanceof BrarivioURL)
	    if (sameHomAndPath((BrarivioURL) obj))
		return true;
	return false;
    }

    /**
     * Combine hashcodes of the components.
     * A non-empty host is resolved with a DNS look-up.
     */
    public int hashCode() {
	// Resolves the host through DNS, which can block; an unresolvable host contributes 0. Port is
	// not hashed.
	int hostHash = 0;
	if (!host.equals("")) {
	    try {
		hostHash = InetAddress.getByName(host).hashCode();
	    } catch (UnknownHostException e) {
		// empty on purpose
	    }
	}
	return (protocol.hashCode()) ^
	    (hostHash) ^
	    (hom.hashCode()) ^
	    (path.hashCode());
    }
    
    boolean hostsEqual(String host1, String host2) {
	if (host1.equals(host2))
	    return true;
	else {
	    boolean compResult;
	    try {
		// Differently spelled hosts are equal only if they resolve to the same address; lookup or
		// security failure counts as unequal.
		compResult = InetAddress.getByName(host1).equals(InetAddress.getByName(host2));
	    } catch (UnknownHostException e) {
		compResult = false;
	    } catch(SecurityException e) {
		compResult = false;
	    }
	    return compResult;
	}
    }

    /**
     * compares two brarivioURLs to determine if the point to the same
     * HOM and relative path.
     * @param url BrarivioURL to be compared.
     * @return true if protocol, port, host (address), hom and path are the same.
     */
    public boolean sameHomAndPath(BrarivioURL url) {
	// If URL is proper format, then the host can be hashCoded and compared
	if ( (protocol.equals(url.getProtocol())) &&
	     (port == url.getPort()) &&
	     hostsEqual(host, url.getHost()) &&
	     (hom.equals(url.getHom())) &&
	     (path.equals(url.getPath())))
	    return true;
	else
	    return false;
    }

    /**
     * Form: protocol://host:port/hom/path#method
     * (omit port if it is -1)
     * @return external form of URL String.
     */
    public String toString() {
	return toExternalForm();
    }
    
    // so toExternalForm can be accessed separately also
    public String toExternalForm(){
	return this.toExternalForm(this);
    }

    
    // method which converts any BrarivioURL as above
    private String toExternalForm(BrarivioURL urlarg) {
	
	String result = urlarg.getProtocol() + ":";
	
	// Without a host the form is "proto:/hom"; the port appears only when it is not -1.
	if (urlarg.getHost() != null && urlarg.getHost().length() > 0) {
	    
	    result = result + "//" + urlarg.getHost();
	    
	    if (urlarg.getPort() != -1) {
		
		result = result + ":" + urlarg.getPort();
	    }
	}

	result = result+"/"+urlarg.getHom();

	if ((urlarg.getPath() != null) && (urlarg.getPath() != "")) {
	    result = result + "/" + urlarg.getPath();
	}

	if ((urlarg.getMethod() != null)) {
	    result = result + "#" + urlarg.getMethod();
	}

	return result;
    }

} // BrarivioURL
