/*
 * Handles "kill-evaluator". It takes the Integer slot number that make-evaluator returned, and the
 * owning COO stops and clears that evaluator. Unlike the other methods here, it does not call
 * informStart or informEnd.
 */
package brarivio.coo;

import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

class KillEvaluator extends BrarivioMethod {
  protected KillEvaluator(BrarivioObject owner) {
    super(owner);
  }

  protected Object body(Signature sign, Object[] args) throws Exception {
        
    if (args.length != 1)
      throw new Exception("Bad number of parameters!");
    if (!(args[0] instanceof Integer)) 
      throw new Exception("Bad Type of parameters");

    COO coo = (COO) selfObject;
    coo.killEvaluator(sign, ((Integer)args[0]).intValue());
    return null;
  }
}
