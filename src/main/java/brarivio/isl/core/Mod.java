/*
 * Returns the Java remainder of two integers, which takes the sign of the dividend, so -7 and 3
 * give -1; a zero divisor throws ArithmeticException.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;

public class Mod extends ArithmeticProcedure {

  public Mod() {
    super(2, ArgChecker.FIX_NUM_OF_ARGS);
  }

  protected Expression operate(Pair args) throws BadExpressionException {
    int num = ((IntegerExpression)args.car()).getIntValue();
    int mod = ((IntegerExpression)args.next().car()).getIntValue();

    return new IntegerExpression(num % mod);
  }

}
