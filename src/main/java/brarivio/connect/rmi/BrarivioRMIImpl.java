/*
 * Serves the BrarivioRMI operations: calls aimed at this site are logged through Debug and handed
 * to the static HOM methods, while calls carrying a BrarivioURL are passed on to the BrarivioRMI
 * stub of the site that URL names. Construction records a single static instance and seeds a
 * shared static cache, keyed by "host:name", with this object itself. findRemoteBrarivio resolves
 * a URL against that cache and falls back to the RMI registry on the URL's host, caching the stub
 * it finds. When a forwarded call fails with a RemoteException, that stub is evicted from the
 * cache and the failure is rethrown as BrarivioRMIException.
 */
package brarivio.connect.rmi;

import brarivio.Brarivio;
import brarivio.BrarivioException;
import brarivio.BrarivioProperties;
import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.oms.HOM;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;
import brarivio.utils.debug.Perf;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

public class BrarivioRMIImpl extends UnicastRemoteObject implements BrarivioRMI {
	private String name;
        /**
         * Maps "host:homName" keys to BrarivioRMI objects, this server's own entry included; it is
         * static and is replaced by a fresh table on construction.
         */
        private static Hashtable _cache;
        private static BrarivioRMIImpl _instance;
        private static BrarivioProperties _props;

	BrarivioRMIImpl(BrarivioProperties props) throws BrarivioRMIException, RemoteException {
            // Once _instance is set, any further construction fails with BrarivioRMIException, so
            // only one server object exists per class.
            if (_instance != null) {
                throw new BrarivioRMIException("Brarivio RMI server is instantiated already");
            }
            _instance = this;
            _props = props;
            _cache = new Hashtable();

            // The self-entry key is built from brarivio.host and brarivio.name, defaulting to
            // "localhost" and "hom"; for example host alpha and name hom give "alpha:hom".
            String host = _props.getProperty("brarivio.host", "localhost");
            String name = _props.getProperty("brarivio.name", "hom");
    
            String key = host + ":" + name;
            _cache.put(key,  this);
	}

	public Id siteId(Signature sign) throws BrarivioException, RemoteException {
	    return HOM.siteId(sign);
	}
    
	public  String  siteName(Signature sign) throws BrarivioException, RemoteException {
            Debug.println("RMI: get Site name");
            return HOM.siteName(sign);
	}

        public Id id(Signature sign, String name) throws BrarivioException, RemoteException, Exception {
            Debug.println("RMI: get Id of " + name);
            return HOM.id(sign, name);
	}

	public Object invoke(Signature sign, String name, String methodName, Object []
                         params) throws BrarivioException, RemoteException, Exception {
                Debug.println("RMI Invocation: "+name+" - "+methodName);
		return HOM.invoke(sign, name, methodName, params);
	}

	public Object invoke(Signature sign, Id oId, String methodName, Object []
                         params) throws BrarivioException, RemoteException, Exception {
                Debug.println("RMI Invocation: "+oId+" - "+methodName);
		return HOM.invoke(sign, oId, methodName, params);
	}

        private BrarivioRMI findRemoteBrarivio(BrarivioURL brarivioURL) throws BrarivioRMIException {
            String host = brarivioURL.getHost();
            try {
                // Normalizes the URL's host through InetAddress before building the cache key; if
                // the host cannot be resolved, the string from the URL is kept as it is.
                host = InetAddress.getByName(host).getHostName();
            } catch (UnknownHostException exc) {}
            
            String key = host + ":" + brarivioURL.getHom();
            BrarivioRMI brarivioRMI = (BrarivioRMI) _cache.get(key);
            
            // On a cache miss, the registry on that host at its default port is asked for the
            // object bound under the URL's hom name; failures to reach the registry, a missing
            // binding and a remote error all surface as BrarivioRMIException.
            if (brarivioRMI == null) {
                Registry registry;
                try {
                    registry = LocateRegistry.getRegistry(host);
                } catch (RemoteException e) {
                	throw new BrarivioRMIException("Remote exception " + e.getMessage());
                }
                try {
                    brarivioRMI = (BrarivioRMI)registry.lookup(brarivioURL.getHom());
                } catch (NotBoundException e) {
            	    throw new BrarivioRMIException("Unable to found BrarivioRMI on "+brarivioURL);
                } catch (RemoteException e) {
                    throw new BrarivioRMIException("Remote exception " + e.getMessage());
                }
                _cache.put(key, brarivioRMI);
            }
            return brarivioRMI;
        }
        
	public Object invoke(Signature sign, BrarivioURL brarivioURL, Id oId, String methodName, Object []
                         params) throws BrarivioRMIException, BrarivioException, RemoteException, Exception {
        	// The lookup sits outside the try, so a failed lookup propagates without touching the
        	// cache.
        	BrarivioRMI brarivioRMI = findRemoteBrarivio(brarivioURL);
		Object result = null;
		try {
                    Debug.println("Before remote invocation ...");
                    result=brarivioRMI.invoke(sign, oId, methodName, params);
		} catch (RemoteException e) {
			_cache.values().remove(brarivioRMI); // the next call looks the site up again
			throw new BrarivioRMIException("Remote exception " + e.getMessage());
		}
                return result;
	}
	
        public Object invoke(Signature sign, BrarivioURL brarivioURL, String oName, String methodName, Object []
                         params) throws BrarivioRMIException, BrarivioException, RemoteException, Exception {
            // informStart and informEnd bracket the forwarded call; if the call throws, informEnd
            // is skipped.
            Debug.informStart(this, brarivioURL + ", " + oName + ", " + methodName + "...");
            BrarivioRMI brarivioRMI = findRemoteBrarivio(brarivioURL);
            Object result = null;
            try {
                result = brarivioRMI.invoke(sign, oName, methodName, params);
            } catch (RemoteException e) {
              _cache.values().remove(brarivioRMI); // the next call looks the site up again
              throw new BrarivioRMIException("Remote exception " + e.getMessage());
            }
            Debug.informEnd(this, brarivioURL + ", " + oName + ", " + methodName + "...");
            return result;
        }

        /**
         * The exit code is passed along together with the caller's signature, and
         * Brarivio.shutdown's answer is returned unchanged.
         */
        public boolean shutdown(Signature sign, int code) throws BrarivioException, RemoteException {
            return Brarivio.shutdown(sign, code);
	}
     
	/**
	 * The perf methods act on the static Perf recorder and need no signature.
	 */
	public void perfRecord(boolean on) throws RemoteException {
            Perf.record(on);
        }
     	public String perfShow() throws RemoteException {
            return Perf.show();
        }
     	public void perfReset() throws RemoteException {
        	Perf.reset();
        }
}
