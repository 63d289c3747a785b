/*
 * A two-argument primitive that asks an Importable object to import the object named by a string
 * and returns the unspecified value; any failure becomes a BadExpressionException with a fixed
 * message.
 */
package brarivio.isl.interop;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.Unspecified;
import brarivio.isl.core.StringExpression;

public class Import extends PrimitiveProcedure {

  public Import() {
    super(2,ArgChecker.FIX_NUM_OF_ARGS);
  }

  protected Expression operate(Pair args) throws BadExpressionException {
    try {
      Importable a = (Importable)args.car();
      String name = (String)
	((StringExpression)args.next().car()).getValue();
      // Called for its side effect; the script gets no value back.
      a.importObj(name);
      return Unspecified.UNSPECIFIED;
    } catch (Exception e) {
      throw new BadExpressionException("Can't IMPORT");
    }
  }

  protected boolean legalTypeOfArguments(Pair args) {
    if((args.car() instanceof Importable) &&
       (args.next().car() instanceof StringExpression))
      return true;
    return false;
  }

}
