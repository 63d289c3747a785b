/*
 * RMI interface for a server that creates evaluators; makeEvaluator returns an int id that
 * killEvaluator later takes.
 */
package brarivio.isl.rmi;

import brarivio.isl.Evaluator;
import brarivio.isl.ISLInterface;
import brarivio.isl.RISLInterface;
import brarivio.security.Signature;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISLServer extends Remote
{
    /**
     * The standard RMI registry port.
     */
    final int PORT = 1099;

    int makeEvaluator(RISLInterface client, Signature sig) throws RemoteException;

    Evaluator makeLocalEvaluator(ISLInterface client, Signature sig) throws Exception, RemoteException;

    void killEvaluator(int id) throws RemoteException;

}
