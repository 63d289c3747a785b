/*
 * Base for the connection that forwards object calls to local or remote objects. invoke is the
 * single path: it logs the call and routes it to one of the two _invoke overloads. link, addAPO,
 * addCOO and import_ each invoke a named method, then build a handle to the new object by
 * extending a path, with getHandle keeping it on the same side as its source. import_ needs the
 * server field and addCOO the url field, neither of which is assigned in this class.
 */
package brarivio.isl.interop;

import brarivio.connect.BrarivioURL;
import brarivio.connect.rmi.BrarivioRMI;
import brarivio.isl.EvaluatorThread;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.Symbol;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

public abstract class IOServer {
  protected Signature sig;
  protected BrarivioRMI brarivio;
  protected Handle server;
  protected BrarivioURL url;


  abstract public void connect(BrarivioURL url) throws Exception;

  public void setSignature(Signature sig) throws Exception {
	this.sig = sig;
  }

  public void disconnect() {
    brarivio = null;
    server=null;
  }
    public Handle getIoo() {
        return server;
    }

  /**
   * A remote source handle yields a remote handle on the same host; otherwise the subclass
   * resolves the path locally.
   */
  protected Handle getHandle(Handle h, String path) throws Exception {
    Handle res;
    if (h instanceof RemoteHandle) {
      res = new RemoteHandle(((RemoteHandle)h).getHost(), path );
    } else {
      res = getLocalHandle(path);
    }
    return res;
  }

  abstract protected Handle getLocalHandle(String path)
    throws Exception;


  // primitive invoke
  public Object invoke(Handle h, String methodName, Object[] args) throws Exception {
	String info = "handle= "+h+", method= "+methodName+", parameters= "+Debug.arrayToString(args);
	Debug.informStart( this, info);
	Object res;
    // The overload is chosen by runtime type here, because Java picks overloads at compile time
    // from the declared Handle type.
    if (h instanceof RemoteHandle)
      res = _invoke((RemoteHandle)h, methodName, args);
    else
      res = _invoke(h, methodName, args);
	Debug.informEnd( this, info );
	return res;
  }

  protected abstract Object _invoke(Handle h, String methodName, Object[] args)
    throws Exception;

  protected abstract Object _invoke(RemoteHandle h, String methodName, Object[] args)
    throws Exception;

  public Handle link(Handle h, String host, String path, String alias)
    throws Exception {
    BrarivioURL url = new BrarivioURL(host);
    Object[] args = new Object[3];
    args[0] = url;
    args[1] = path;
    args[2] = alias;
    invoke (h, "link", args);

    // The linked object is reached under the vicinity of h, e.g. path a.b and alias x give
    // a.b.vicinity.x.
    String lpath = h.getPath()+".vicinity."+alias;
    return getHandle(h, lpath);
  }

  public Handle addAPO(Handle h, String path, String alias) throws Exception {
    Object[] args = new Object[2];
    args[0] = path;
    args[1] = alias;
    invoke (h, "addAPO", args);

    String lpath = h.getPath()+".home."+alias;
    return getHandle(h, lpath);
  }

  public Handle addCOO(Handle h, Object path, String alias)
    throws Exception {
    Expression self = ((EvaluatorThread)Thread.currentThread()).
      getEvaluator().eval(new Symbol("self"));
    Object[] args;
    // When self evaluates to the empty list only two arguments are sent; otherwise a third, built
    // from url and the caller's handle, points back to the calling object.
    if (self.equals(Pair.EMPTY_LIST)) {
      args = new Object[2];
    } else {
      args = new Object[3];
      IObject callee = (IObject)self;
      args[2] = new RemoteHandle(url,callee.getHandle());
    }
    args[0] = path;
    args[1] = alias;
    invoke (h, "addCOO", args);

    String lpath = h.getPath()+".home."+alias;
    return getHandle(h, lpath);
  }

  public Handle import_(Handle h, String path)
    throws Exception {
    String hPath = h.getPath();
    Object[] args = new Object[2];
    args[0] = hPath;
    args[1] = path;
    // The site that holds h imports into h's home.
    invoke (getHandle(h, server.getPath()), "import", args);

    // The imported object ends up under h's home, e.g. h at a.b importing c gives a.b.home.c.
    String remoteRef = hPath+".home."+path;
    return getHandle(h, remoteRef);
  }

  public String describe(Handle h) throws Exception {
    // Passes null as the argument array and casts whatever the target returns to String.
    return (String)invoke(h,"describe",null);
  }

}
