/*
 * Handles "make-evaluator". Given the client's RISLInterface, it asks the owning COO for a slot
 * and returns its index boxed as an Integer. A result of -1 means every slot holds a running
 * evaluator; it is returned rather than thrown.
 */
package brarivio.coo;

import brarivio.isl.RISLInterface;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

class MakeEvaluator extends BrarivioMethod {
  protected MakeEvaluator(BrarivioObject owner) {
    super(owner);
  }

  protected Object body(Signature sign, Object[] args) throws Exception {
        
    informStart();

    if (args.length != 1)
      throw new Exception("Bad number of parameters!");
    if (!(args[0] instanceof RISLInterface)) 
      throw new Exception("Bad Type of parameters");

    int result;
    try {
      COO coo = (COO)selfObject;
      result = coo.makeEvaluator((RISLInterface)args[0], sign);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    informEnd();
    return new Integer(result);
  }
}
