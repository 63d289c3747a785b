/*
 * Static holder for this site's single BrarivioRMIImpl. start finds or creates the local RMI
 * registry, builds the implementation from the given properties and binds it under a configured
 * name. stop unbinds it, and the two invoke methods forward calls to it. All state lives in static
 * fields shared by these methods, with _started as the gate. start must therefore succeed before
 * stop or invoke, and it cannot run again until stop has.
 */
package brarivio.connect.rmi;

import brarivio.BrarivioException;
import brarivio.BrarivioProperties;
import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * starts, stops and invokes the RMI services of this site
 */

public class RMIManager {
	
    /**
     * Set by start; both invoke methods call it directly rather than looking it up in the
     * registry.
     */
    private static BrarivioRMIImpl _rmi;
    /**
     * The registry the implementation is bound in; stop unbinds from this same reference.
     */
    private static Registry _reg;
    /**
     * Kept so that stop can read the same brarivio.name property that start bound under.
     */
    private static BrarivioProperties _props;
    /**
     * Checked by every public method: start requires it to be false, while stop and both invoke
     * methods require it to be true.
     */
    private static boolean _started = false;

    /**
     *  starts RMI service, with given settings as
     *  general properties for the site
     */
    public static void start( Signature sig, 
                              BrarivioProperties props ) throws BrarivioRMIException,
                                                             RemoteException {
        // A second start without a stop in between fails here, before any field is touched.
        if(_started)
            throw new BrarivioRMIException("Already started");
        
        // 1) find out if there is an exisiting registry for this host
        _props = props;
        try {
            // getRegistry only builds a reference without contacting the host, so the list call
            // below is what actually tests for a registry on the default port.
            _reg = LocateRegistry.getRegistry();
            
            // list the exisiting objects to check the registry answers
            Debug.print("   * known objects on this host: ");
            String names[] = _reg.list();
            Debug.println("");
            for(int i=0; i<names.length; i++)
                Debug.println("\t(" + (i+1) + "). " + names[i]);
            
        } catch (RemoteException re) {
            // Reached when no registry answered, so one is created in this JVM on the default port
            // 1099.
            Debug.println(" none");
            // create a new registry on the default port
            Debug.print("   * starting Registry services... ");
            _reg = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
            Debug.println(" done");
        }
        
        // 2) start services
        Debug.print("   * starting RMI services... ");
        // An exception from the constructor propagates and leaves _started false, so start can be
        // retried, although _props and _reg remain set.
        _rmi = new BrarivioRMIImpl(_props);
        
        Debug.println("done");
        
        // 3) advertise
        String name = _props.getProperty("brarivio.name", "hom");
        // The name comes from brarivio.name and defaults to hom when that property is unset.
        Debug.print("   * binding HOM to " + name + "... ");
        try {
            // bind fails if the name is already taken, for example by an earlier run, and rebind
            // then replaces that entry. Any other failure from bind, including RemoteException, is
            // rethrown as a BrarivioRMIException that keeps only the message.
            _reg.bind(name, _rmi);
        } catch( AlreadyBoundException abe ) {
            Debug.print("\n   * unable to bind, trying to rebind ... ");
            _reg.rebind(name, _rmi);
        } catch( Exception e ) {
            Debug.println("\n   * catched another Exception:");
            e.printStackTrace();
            throw new BrarivioRMIException(e.getMessage());
        }
        Debug.println("done");

        // 4) the end ...
        _started = true;
    }

    /** 
     *  unplugs HOM from registry
     */
    public static void stop( Signature sig ) throws BrarivioRMIException,
                                                    RemoteException,
                                                    NotBoundException {
        // Stopping before start, or stopping twice, fails here.
        if(!_started)
            throw new BrarivioRMIException("RMI is not started");
        
        try {
            // check "housekeeping"
            Debug.print("   * known objects on this host: ");
            // Only logs the bound names; a RemoteException is swallowed and the unbind is still
            // attempted.
            String names[] = _reg.list();
            Debug.println("");
            for(int i=0; i<names.length; i++)
                Debug.println("\t(" + (i+1) + "). " + names[i]);
            
        } catch (RemoteException re) {
            Debug.println(" none");
        }
        
        // undavertise
        String name = _props.getProperty("brarivio.name", "hom");
        Debug.print("   * unbinding HOM from the name " + name + "... ");
        // A NotBoundException propagates if the name has already gone, leaving _started true.
        _reg.unbind(name);
        Debug.println("done");

        _started = false;
    }

    public static Object invoke( Signature sig,
                                 BrarivioURL site,
                                 String objectName,
                                 String methodName,
                                 Object[] args ) throws BrarivioRMIException,
                                                         BrarivioException,
                                                         Exception {
        // Forwards only after a successful start; exceptions from the implementation reach the
        // caller unchanged.
        if(_started) {
            Debug.println("Trying to invoke: " +
                          site + " - " + objectName + " - " + methodName);
            return _rmi.invoke(sig, site, objectName, methodName, args);
        } else {
            throw new BrarivioRMIException("RMI doesn't started");
        }
    }

    public static Object invoke( Signature sig,
                                 BrarivioURL site,
                                 Id id,
                                 String methodName,
                                 Object[] args ) throws BrarivioRMIException,
                                                        BrarivioException,
                                                        Exception {
        if(_started) {
            Debug.println("Trying to invoke: " +
                          site + " - " + id + " - " + methodName);
            // Same as the name-based overload, but the target object is addressed by Id.
            return _rmi.invoke(sig, site, id, methodName, args);
        } else {
            throw new BrarivioRMIException("RMI doesn't started");
        }
    }
}
