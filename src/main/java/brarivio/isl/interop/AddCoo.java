/*
 * A three-argument primitive that asks an AddCooable object to add a Coo under an alias, naming it
 * either by a string or by some other expression. operate picks the addCoo overload from the type
 * of the second argument and wraps any failure, with its description, in a BadExpressionException.
 */
package brarivio.isl.interop;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.core.StringExpression;

public class AddCoo extends PrimitiveProcedure {

  public AddCoo() {
    super(3,ArgChecker.FIX_NUM_OF_ARGS);
  }

  protected Expression operate(Pair args) throws BadExpressionException {
    try {
      AddCooable a = (AddCooable)args.car();
      Pair rest = args.next();
      Expression name = rest.car();
      String alias = (String)
	((StringExpression)rest.next().car()).getValue();
      // A string is unwrapped to its Java text; anything else is passed on as an expression.
      if(name instanceof StringExpression) {
	String n = (String)((StringExpression)name).getValue(); 
	return a.addCoo(n,alias);
      } else {
	return a.addCoo(name, alias);
      }
    } catch (Exception e) {
      throw new BadExpressionException("Can't add COO: "+e.toString());
    }
  }

  protected boolean legalTypeOfArguments(Pair args) {
    if((args.car() instanceof AddCooable) &&
       (args.next().car() instanceof StringExpression || 
	args.next().car() instanceof Expression) &&
       (args.next().next().car() instanceof StringExpression))
      return true;
    return false;
  }

}
