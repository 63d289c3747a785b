/*
 * Base for script-visible proxies of objects reached through the IO server of the evaluator
 * running on the current thread. A handle, set at construction, by setHandle or by attach, names
 * the target, and invoke, describe and subclasses send their calls through it.
 */
package brarivio.isl.interop;

import brarivio.connect.BrarivioURL;
import brarivio.isl.Describable;
import brarivio.isl.EvaluatorThread;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Makable;
import brarivio.isl.Pair;

public abstract class IObject extends Expression
  implements Makable, Describable, Invokable, Attachable {
  
  protected Handle handle;

  public Expression invoke(String name, Pair args) throws Exception {
    try {
      Object[] arr = new Object[args.getLength()];
      Expression nextArg;
      int i = 0;
      Object arg;
      while (!args.isEmpty()) {
	nextArg = args.car();
	// Messages are unwrapped to their content so the target receives plain Java values; other
	// expressions are sent as they are.
	if (nextArg instanceof Message)
	  arg = ((Message)nextArg).getContent();
	else
	  arg = nextArg;
	arr[i] = arg;
	args = args.next();
	i++;
      }
      Object res = (getIOServer()).invoke(handle, name, arr);
      // Non-expression results are wrapped in a Message, the reverse of the unwrapping above.
      if (res instanceof Expression) {
	return (Expression)res;
      } else {
	return new Message(res);
      }
	  
    } catch (Exception e) {
     throw new ISLException("can't invoke ...->"+e.getMessage());
    }

  }

  public void initialize(Pair args) {
  }

  public String describe() throws ISLException {
    try {
      return (getIOServer()).describe(handle);
    } catch (Exception e) {
      throw new ISLException("can't describe ...->"+e);
    }
  }

  public void attach(String name) throws Exception {
    try {
      // A name without :// is a local path; otherwise it is a URL split into the host URL and the
      // path on that host.
      if (name.indexOf("://") == -1) {	// local
		handle = (getIOServer()).getLocalHandle(name);
      } else {
		BrarivioURL url = new BrarivioURL(name);
		BrarivioURL hostURL = url.getHomBrarivioURL();
		String path = url.getPath();
		handle = new RemoteHandle(hostURL,path);
      }      
    } catch (Exception e) {
      throw new ISLException("can't attach "+name+" -> "+e);
    }
  }

  public IObject() {
    super();
  }
  public String toString() {
    return "#<"+getClass() +" "+handle+" >";
  }
  public IObject(Handle h) {
    this();
    handle = h;
  }

  public void setHandle(Handle h) {
    handle = h;
  }

  protected IOServer getIOServer() {
    // Works only on an EvaluatorThread; the cast fails on any other thread.
    return ((EvaluatorThread)Thread.currentThread()).getEvaluator().getIOServer();
  }
  
  protected Handle getHandle() {
    return handle;
  }

}
