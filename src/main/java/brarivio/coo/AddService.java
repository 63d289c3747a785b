/*
 * Registers a new named service on the owning COO. body requires exactly three arguments (a method
 * name, a procedure and a description) and passes them to COO.addService together with the async
 * flag fixed at construction. The COO constructor creates two instances: "add-service" with false
 * and "add-async-service" with true.
 */
package brarivio.coo;

import brarivio.isl.core.Procedure;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

class AddService extends BrarivioMethod {
  /**
   * Passed on to every Service this method creates, and decides whether that service's calls are
   * evaluated synchronously or in the background.
   */
  private boolean async;

  protected AddService(BrarivioObject owner, boolean async) {
    super(owner);
    this.async = async;
  }

  protected Object body(Signature sign, Object[] args) throws Exception {

    informStart();
    
    if (args.length != 3)
      throw new Exception("Bad number of parameters!");

    if (!(args[0] instanceof String))
      throw new Exception("Bad Type of parameter #0 " + args[0].getClass());

    if (!(args[1] instanceof Procedure))
      throw new Exception("Bad Type of parameter #1 " + args[1].getClass());

    if (!(args[2] instanceof String))
      throw new Exception("Bad Type of parameter #2 " + args[2].getClass());

    try {
      String methodName = (String) args[0];
      Procedure proc = (Procedure) args[1];
      String desc = (String) args[2];
      COO coo = (COO) selfObject;
      coo.addService(sign, methodName, proc, desc, async);
    } catch (Exception e) {
      throw new Exception(
        e.getMessage() + " while trying to add service ");
    }

    informEnd();
    return null;
  }
}
