/*
 * Handles "init-origin". It takes one RemoteHandle for the originating COO, and the owner binds it
 * as "origin" in its global environment and persists. Errors are printed and rethrown unchanged.
 */
package brarivio.coo;

import brarivio.isl.interop.RemoteHandle;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

class InitOrigin extends BrarivioMethod {
  protected InitOrigin(BrarivioObject owner) {
    super(owner);
  }

  protected Object body(Signature sign, Object[] args) throws Exception {
        
    informStart();
	
    if (args.length != 1)
      throw new Exception("Bad number of parameters!");
    if (!(args[0] instanceof RemoteHandle))
      throw new Exception("Bad Type of parameter #0 - " + args[0].getClass());
	
    try {
      ((COO)selfObject).initOrigin(sign, (RemoteHandle)args[0]);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
	
    informEnd();
    return null;
  }
}
