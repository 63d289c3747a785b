/*
 * IOServer that calls the HOM in the same process through its static methods, passing the stored
 * signature with each call. The constructor sets the signature first, which resolves the site name
 * and id into the server handle, and then records the local URL. connect always throws an
 * exception.
 */
package brarivio.isl.interop;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.oms.HOM;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

public class LocalIOServer extends IOServer
{
    protected Object _invoke(Handle target, String selector, Object[] arguments) throws Exception
    {
	try {
	    return HOM.invoke(sig, target.getId(), selector, arguments);
	} catch(Exception e) {
	    throw e;
	}
    }

    protected Object _invoke(RemoteHandle target, String selector, Object[] arguments) throws Exception
    {
	try {
          Object o;
	  // A handle with an id is resolved by id; one without an id falls back to its path on the
	  // remote host.
	  if (target.getId() != null)
	    o = HOM.invoke(sig, target.getHost(), target.getId(), selector, arguments);
	  else
	    o = HOM.invoke(sig, target.getHost(), target.getPath(), selector, arguments);
          return o;
	} catch (Exception e) {
	    throw e;
	}
    }

    public void connect(BrarivioURL _url) throws Exception
    {
	throw new Exception("Illegal connection");
    }

    public void setSignature (Signature _sig) throws Exception{

	Debug.println("---->>>> Connecting to HOM ... <<<---" );
        String siteName = HOM.siteName(_sig);
	Id siteId = HOM.siteId(_sig);
	server = new Handle(siteName, siteId);
	Debug.println("---->>>> Site is"+server+"<<<---" );
	sig = _sig;
	Debug.println("---->>>> is connected... <<<---" );
    }

    protected Handle getLocalHandle(String path) throws Exception{

	// Resolves the path to an id under the current signature, so setSignature must have run first.
	Id id = HOM.id(sig, path);
	return new Handle(path, id);
    }


    public LocalIOServer(Signature sig) throws Exception{
	setSignature(sig);
	url = HOM.localURL(sig);
    }
}
