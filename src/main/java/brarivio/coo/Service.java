/*
 * Runs a stored procedure as an object method. body builds the call expression (proc arg1 ...
 * argN) from the incoming arguments and evaluates it on the owning COO, synchronously or in the
 * background according to async. COO.addService creates instances and registers each one under the
 * chosen method name.
 */
package brarivio.coo;

import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.core.Procedure;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

class Service extends BrarivioMethod {
  private Procedure proc;
  private String desc;
  private boolean async;

  protected Service(BrarivioObject owner, Procedure proc,
		    String desc, boolean async) {
    super(owner);
    this.proc = proc;
    this.desc = desc;
    this.async = async;
  }

  public String toString() {
    return desc;
  }

  protected Object body(Signature sign, Object[] paramV) throws Exception {
    informStart();

    // Slot 0 holds the procedure, so two arguments yield a three-element array such as [proc, a,
    // b]. No arguments yields just [proc].
    Expression[] tempArgs = new Expression[paramV.length + 1];
    tempArgs[0] = proc;
	
    for (int i=0; i<paramV.length; i++) {
      // Every argument must already be an Expression, since nothing is converted. The first one
      // that is not an Expression stops the call before any evaluation.
      if (!(paramV[i] instanceof Expression))
	throw new Exception("Bad Type of parameter - #" +
			    i + " " + 
			    paramV[i].getClass());
      else
	tempArgs[i+1] = (Expression) paramV[i];
    }

    Expression exp = new Pair(tempArgs);
    Expression result = null;

    try {
      COO coo = (COO) selfObject;
      // Asynchronous services return null, because no result is awaited.
      if (async) {
	coo.asyncEval(exp, sign);
      } else {
	result = coo.eval(exp, sign);
      }
    } catch (Exception e) {
      throw new Exception(e.getMessage() +
			  " while trying to evaluate exp - "
			  + exp.toString());
    }

    informEnd();
    return result;
  }

}
