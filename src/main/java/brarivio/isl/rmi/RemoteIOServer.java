/*
 * IOServer that reaches a HOM through an RMI stub looked up by connect, passing the stored
 * signature on each call. setSignature has to run before connect, because connect uses the
 * signature to ask the stub for the site name and id. Every later invoke or getLocalHandle depends
 * on the stub that connect stores.
 */
package brarivio.isl.rmi;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.connect.rmi.BrarivioRMI;
import brarivio.isl.interop.Handle;
import brarivio.isl.interop.IOServer;
import brarivio.isl.interop.RemoteHandle;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;

public class RemoteIOServer extends IOServer
{
    protected Object _invoke(Handle target, String selector, Object[] arguments) throws Exception
    {
        try
        {
            return brarivio.invoke(sig, target.getId(), selector, arguments);
        }
        catch (Exception e)
        {
            // Failures are rethrown as plain Exceptions whose message is a prefix followed by the
            // original message; the original exception type is not kept.
            throw new Exception("local invoke error" + e.getMessage());
        }

    }

    protected Object _invoke(RemoteHandle target, String selector, Object[] arguments)
            throws Exception
    {
        try
        {
            Object o;
            if (target.getId() != null)
                o = brarivio.invoke(sig, target.getHost(), target.getId(), selector, arguments);
            else
                o = brarivio.invoke(sig, target.getHost(), target.getPath(), selector, arguments);
            return o;
        }
        catch (Exception e)
        {
            throw new Exception("remote invoke error" + e.getMessage());
        }
    }

    public void connect(BrarivioURL _url) throws Exception
    {
        String url = _url.getHomURL();
        Debug.println("---->>>> Connecting to " + url + " ... <<<---");
        brarivio = (BrarivioRMI)Naming.lookup(convertProtocol(url));
        String host = brarivio.siteName(sig);
        Id siteId = brarivio.siteId(sig);
        server = new Handle(host, siteId);
        Debug.println("---->>>> Site is" + server + "<<<---");
        this.sig = sig;
        Debug.println("---->>>>" + url + " is connected... <<<---");

    }

    private String convertProtocol(String str) {
        return "rmi".concat(str.substring(str.indexOf(':')));
    }


    public void setSignature(Signature sig) throws Exception
    {
        this.sig = sig;
    }


    public Handle getLocalHandle(String selector) throws Exception
    {
        Id id = brarivio.id(sig, selector);
        return new Handle(selector, id);
    }


    public RemoteIOServer()
    {
        // An RMISecurityManager is installed only when none is present, so an existing manager
        // stays in place.
        if (System.getSecurityManager() == null)
            System.setSecurityManager(new RMISecurityManager());
    }

}
