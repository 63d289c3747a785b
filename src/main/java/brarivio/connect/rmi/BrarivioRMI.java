/*
 * Declares the operations a site offers over RMI: reading its Id and name, resolving an object's
 * Id by name, invoking a method on an object named or identified either here or on another site
 * given by a BrarivioURL, shutting down, and controlling performance recording. Every operation
 * except the three perf ones takes a Signature as its first argument.
 */
package brarivio.connect.rmi;

import brarivio.BrarivioException;
import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.security.Signature;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface BrarivioRMI extends Remote {
	public Id siteId(Signature sign) throws BrarivioException, RemoteException;

	public String siteName(Signature sign) throws BrarivioException, RemoteException;

	public Id id(Signature sign, String name) throws BrarivioException, RemoteException, Exception;
        
	public Object invoke(Signature sign, String name, String methodName, Object[]
                         params) throws BrarivioException, RemoteException,Exception;

	public Object invoke(Signature sign, Id oId, String methodName, Object[]
                         params) throws BrarivioException, RemoteException, Exception;
        
       	/**
       	 * The variants taking a BrarivioURL also name the target site and declare
       	 * BrarivioRMIException in addition to the other exceptions.
       	 */
       	public Object invoke(Signature sign, BrarivioURL brarivioURL,String name, String methodName, Object[]
                         params) throws BrarivioRMIException, BrarivioException, RemoteException,Exception;

	public Object invoke(Signature sign, BrarivioURL brarivioURL,Id oId, String methodName, Object[]
                         params) throws BrarivioRMIException, BrarivioException, RemoteException,Exception;
        
	public boolean shutdown(Signature sign, int exitValue) throws BrarivioException, RemoteException;
        
        public void perfRecord(boolean on) throws RemoteException;
        public String perfShow() throws RemoteException;
        public void perfReset() throws RemoteException;
}
