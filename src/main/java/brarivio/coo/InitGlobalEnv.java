/*
 * Handles "init-global-env". It accepts no arguments, asks the owning COO to fill its global
 * environment with the evaluator builtins, "local-ioo" and "self", and then to persist. Exceptions
 * are printed and rethrown unchanged.
 */
package brarivio.coo;

import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

class InitGlobalEnv extends BrarivioMethod {
  protected InitGlobalEnv(BrarivioObject owner) {
    super(owner);
  }

  protected Object body(Signature sign, Object[] args) throws Exception {
    
    informStart();
    if (args.length != 0)
      throw new Exception("Bad number of parameters!");

    try {
      COO coo = (COO)selfObject;
      coo.initGlobalEnv(sign);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    informEnd();
    return null;
  }
}
