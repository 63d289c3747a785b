/*
 * A three-argument primitive that asks an AddApoable object to add an Apo under a name and an
 * alias, returning the new Apo. legalTypeOfArguments checks the three types; operate casts them
 * and turns any failure into a BadExpressionException.
 */
package brarivio.isl.interop;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.core.StringExpression;

public class AddApo extends PrimitiveProcedure {

  public AddApo() {
    super(3,ArgChecker.FIX_NUM_OF_ARGS);
  }

  protected Expression operate(Pair args) throws BadExpressionException {
    try {
      AddApoable a = (AddApoable)args.car();
      Pair rest = args.next();
      String name =
	(String)((StringExpression)rest.car()).getValue();
      String alias =
	(String)((StringExpression)
		 rest.next().car()).getValue();
      return a.addApo(name,alias);
    } catch (Exception e) {
      throw new BadExpressionException("Can't ADD-APO");
    }
  }

  protected boolean legalTypeOfArguments(Pair args) {
    if((args.car() instanceof AddApoable) &&
       (args.next().car() instanceof StringExpression) &&
       (args.next().next().car() instanceof StringExpression))
      return true;
    return false;
  }

}
