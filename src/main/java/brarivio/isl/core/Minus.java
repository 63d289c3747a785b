/*
 * Subtracts integer arguments: with two or more it takes the first minus all the rest, so 10 3 2
 * gives 5; with one it negates, so 5 gives -5, because total starts at 0.
 */
package brarivio.isl.core;

import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;

public class Minus extends ArithmeticProcedure {
  protected Expression operate(Pair args) throws BadExpressionException {

    Pair rest = args;
    int total = 0;

    if (rest.getLength() > 1) {
      total = ((IntegerExpression)rest.car()).getIntValue();
      rest = rest.next();
    }

    while (!rest.isEmpty()) {
      total -= ((IntegerExpression)rest.car()).getIntValue();

      rest = rest.next();
    }

    return new IntegerExpression(total);
  }

}
