/*
 * An interop object that can register services: addService packs name, procedure and label into an
 * argument array and invokes the current IO server's add-service or add-async-service method on
 * this object's handle.
 */
package brarivio.isl.interop;

import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Unspecified;
import brarivio.isl.core.Procedure;

public class Coo extends IObject
  implements AddServicable {

  public Coo() {
    super();
  }

  public Coo(Handle h) {
    super(h);
  }

  // AddServicable interface
  public Expression addService ( String name, Procedure fn, String label, boolean isAsync) throws ISLException {
    Object[] args = new Object[3];
    args[0] = name;
    args[1] = fn;
    args[2] = label;
    try {
		String method = isAsync ? "add-async-service" : "add-service";	// hard-wired names
		getIOServer().invoke( handle, method, args);
    }
    catch (Exception ex) {
      throw new ISLException("can't addService ...->"+ex.getMessage());
    }
    // The remote result is discarded; failures surface as an ISLException carrying the cause's
    // message.
    return Unspecified.UNSPECIFIED;
  }

}
