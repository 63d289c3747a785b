/*
 * Handles the "eval" method. It requires exactly one Expression, evaluates it synchronously on the
 * owning COO and returns the resulting Expression.
 */
package brarivio.coo;

import brarivio.isl.Expression;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

class EvalExp extends BrarivioMethod {

  protected EvalExp(BrarivioObject owner) {
    super(owner);
  }

  protected Object body(Signature sign, Object[] args) throws Exception {
	
    informStart();
	
    if (args.length != 1)
      throw new Exception("Bad number of parameters!");
    if (!(args[0] instanceof Expression)) 
      throw new Exception("Bad Type of parameters");
	
    Expression expr = (Expression)args[0];
    Expression result;
    try {
      COO coo = (COO)selfObject;
      result = coo.eval(expr, sign);
    } catch (Exception e) {
      // Rewraps any failure as a plain Exception whose message ends with the expression text. The
      // original exception type and stack trace are not kept.
      throw new Exception(e.getMessage() +
			  " while trying to evaluate exp - "
			  + expr.toString());
    }
	
    informEnd();
    return result;
  }
}
