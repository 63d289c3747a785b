/*
 * A two-argument primitive that binds an Attachable object to the name given as a string and
 * returns the unspecified value. Any failure in the casts or in attach becomes a
 * BadExpressionException with a fixed message.
 */
package brarivio.isl.interop;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.Unspecified;
import brarivio.isl.core.StringExpression;

public class Attach extends PrimitiveProcedure {

  public Attach() {
    super(2,ArgChecker.FIX_NUM_OF_ARGS);
  }

  protected Expression operate(Pair args) throws BadExpressionException {
    try {
      Attachable a = (Attachable)args.car();
      String name = (String)
	((StringExpression)args.next().car()).getValue();
      // Called for its side effect on the object; the script gets no value back.
      a.attach(name);
      return Unspecified.UNSPECIFIED;
    } catch (Exception e) {
      throw new BadExpressionException("Can't attach");
    }
  }

  protected boolean legalTypeOfArguments(Pair args) {
    if((args.car() instanceof Attachable) &&
       (args.next().car() instanceof StringExpression))
      return true;
    return false;
  }

}
