/*
 * Logical negation with the empty list standing for false: a null argument yields
 * BooleanExpression.TRUE, and anything else yields the empty list.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;

public class Not extends PrimitiveProcedure {

  public Not() {
    super(1, ArgChecker.FIX_NUM_OF_ARGS);
  }

  protected Expression _apply(Pair args) throws BadExpressionException {
    Expression res = args.car() ;

    if (res.isNull()) {
      return BooleanExpression.TRUE;
    } else {
      return Pair.EMPTY_LIST;
    }
  }
}
