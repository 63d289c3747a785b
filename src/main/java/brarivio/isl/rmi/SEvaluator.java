/*
 * Server-side ISLInterface that relays a local evaluator's input and output to a remote
 * RISLInterface client. The constructor asks the ISLServer for an evaluator bound to this object
 * and runs it on its own EvaluatorThread. A RemoteException from the client marks this object dead
 * and stops that thread, which isAlive then reports. The id field appears only in debug output.
 */
package brarivio.isl.rmi;

import brarivio.isl.Evaluator;
import brarivio.isl.EvaluatorThread;
import brarivio.isl.ISLInterface;
import brarivio.isl.RISLInterface;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

import java.io.EOFException;
import java.rmi.RemoteException;

public class SEvaluator implements ISLInterface
{
    public boolean isAlive()
    {
        return alive;
    }

    RISLInterface client;

    EvaluatorThread evaluatorThread;

    Evaluator evaluator;

    private int id = -1;

    boolean alive = true;

    public SEvaluator(RISLInterface client, ISLServer server, int id, Signature sig)
            throws Exception
    {
        this.client = client;
        this.id = id;
        evaluator = server.makeLocalEvaluator(this, sig);
        evaluatorThread = new EvaluatorThread(evaluator);
        evaluatorThread.start();
    }

    public String getInputLine(boolean flagEcho) throws EOFException
    {
        try
        {
            return client.getInputLine(flagEcho);
        }
        catch (RemoteException e)
        {
            System.out.println("getInputLine ERROR: " + e);
            kill();
        }
        // Reached only after a failed remote read, so callers get null once the client is gone.
        return null;
    }

    public void receiveOutput(String s)
    {
        try
        {
            Debug.println("--->>> " + this + " receiveOutput id=" + id);
            client.receiveOutput(s);
        }
        catch (RemoteException e)
        {
            System.out.println("receiveOutput ERROR: " + e);
            e.printStackTrace();
            kill();
        }
    }

    public void quit()
    {
        try
        {
            client.quit();
        }
        catch (RemoteException e)
        {
            //consume
        }
        // The client is told to quit first; a failure to reach it is ignored, and the evaluator is
        // stopped either way.
        kill();
    }

    public void kill()
    {
        Debug.println("--->>> " + this + " killing. id=" + id);
        alive = false;
        evaluatorThread.stop();
    }
}
