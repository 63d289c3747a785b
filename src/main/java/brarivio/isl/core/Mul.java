/*
 * Multiplies all integer arguments starting from 1, so no arguments give 1; a product too large
 * for int wraps around as Java int arithmetic does.
 */
package brarivio.isl.core;

import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;

public class Mul extends ArithmeticProcedure {
  protected Expression operate(Pair args) throws BadExpressionException {
    Pair rest = args;
    int total = 1;

    while (!rest.isEmpty()) {
      total *= ((IntegerExpression)rest.car()).getIntValue();

      rest = rest.next();
    }

    return new IntegerExpression(total);
  }

}
