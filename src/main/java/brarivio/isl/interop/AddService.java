/*
 * A four-argument primitive that registers a procedure as a service on an AddServicable object,
 * taking the object, a name, the procedure and a label. Whether the service is asynchronous is
 * fixed per instance by the constructor flag, not passed by the caller.
 */
package brarivio.isl.interop;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.core.Procedure;
import brarivio.isl.core.StringExpression;
import brarivio.utils.debug.Debug;

public class AddService extends PrimitiveProcedure {
  /**
   * Forwarded unchanged as isAsync on every call.
   */
  private boolean async;

  public AddService(boolean async) {
    super(4,ArgChecker.FIX_NUM_OF_ARGS);
    this.async = async;
  }

  protected Expression operate(Pair args) throws BadExpressionException {
    try {
      Debug.informStart(this,args);
      AddServicable coo = (AddServicable)args.car();
      Pair rest = args.next();
      String name = (String)((StringExpression)rest.car()).getValue();
      rest=rest.next();
      Procedure fn = (Procedure)rest.car();
      String label = (String)
	((StringExpression)rest.next().car()).getValue();
      Expression res = coo.addService(name, fn, label, async);
      Debug.informStart(this,res);
      return res;
    } catch (Exception e) {
      // Any failure is rewrapped with its message, so the caller sees why registration failed.
      throw new BadExpressionException("Can't add Service: "+e.getMessage());
    }
  }

  protected boolean legalTypeOfArguments(Pair args) {
    if((args.car() instanceof AddServicable) &&
       (args.next().car() instanceof StringExpression) &&
       (args.next().next().car() instanceof Procedure) &&
       (args.next().next().next().car() instanceof StringExpression))
      return true;
    return false;
  }

}
