package brarivio.isl.rmi;

import brarivio.isl.Disconnectable;
import brarivio.isl.RISLInterface;
import brarivio.isl.interop.Handle;

import java.rmi.server.UnicastRemoteObject;

public class REvaluator implements Disconnectable
{
    Integer sEvaluatorID;

    Handle server;

    RemoteIOServer ioServer;

    RISLInterface risli;

    private boolean alreadyDisconnected = false;

    public REvaluator(RemoteIOServer ioServer, String serverName, RISLInterface risli) throws Exception
    {
        // Exported so the server can call back into the client over RMI.
        UnicastRemoteObject.exportObject(risli);
        this.risli = risli;

        this.ioServer = ioServer;
        try
        {
            server = ioServer.getLocalHandle(serverName);
            // make-evaluator replies with an Integer id, kept for kill-evaluator.
            sEvaluatorID = (Integer)ioServer.invoke(server, "make-evaluator", new Object[] { risli });
        }
        catch (Exception e)
        {
            // A failed connect leaves the client unexported, so the next connect can export it,
            // and nothing for finalize to kill.
            alreadyDisconnected = true;
            UnicastRemoteObject.unexportObject(risli, true);
            throw e;
        }

    }

    public void disconnect() throws Exception
    {
        // The flag is set only after kill-evaluator returns, so a failed kill can be retried and a
        // second call does nothing.
        if (alreadyDisconnected == false)
        {
            ioServer.invoke(server, "kill-evaluator", new Object[] { sEvaluatorID });
            alreadyDisconnected = true;
            // Unexported, so that the next connect can export the client again.
            UnicastRemoteObject.unexportObject(risli, true);
        }
    }

    protected void finalize() throws Exception
    {
        // Kills the server-side evaluator if the client never disconnected.
        disconnect();
    }
}
