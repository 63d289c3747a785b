/*
 * Handles the "async-eval" method. It takes exactly one Expression, starts its evaluation on the
 * owning COO in a separate thread and returns null at once, without waiting for a result.
 */
package brarivio.coo;

import brarivio.isl.Expression;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

class AsyncEvalExp extends BrarivioMethod {

    protected AsyncEvalExp(BrarivioObject owner) {
	super(owner);
    }

    protected Object body(Signature sign, Object[] args) throws Exception {
	
	informStart();
	
	if (args.length != 1)
	    throw new Exception("Bad number of parameters!");
	if (!(args[0] instanceof Expression)) 
	    throw new Exception("Bad Type of parameters");
	
	Expression expr = (Expression)args[0];
	try {
	    COO coo = (COO)selfObject;
	    coo.asyncEval(expr, sign);
	} catch (Exception e) {
	    // The wrapped message adds the expression text, so the caller can tell which expression
	    // failed to start.
	    throw new Exception(e.getMessage() +
				" while trying to evaluate exp - "
				+ expr.toString());
	}
	
	informEnd();
	return null;
    }
}
