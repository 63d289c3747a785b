/*
 * Evaluates a body of expressions in order within one context.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;

public class Sequence extends SpecialForm {

  public Sequence() {
    super(0, 0, ArgChecker.VAR_NUM_OF_ARGS);
  }

  /**
   * Evaluates each expression but the last for its side effects and returns the last unevaluated,
   * so Procedure can keep reducing it in tail position; an empty body gives the empty list.
   */
  public Expression evalToTail(Context c) throws ISLException {
    Pair rest = argList;

    if (rest.isEmpty())
        return Pair.EMPTY_LIST;

    while(!rest.next().isEmpty()) {
      rest.car().eval(c);
      rest = rest.next();
    }
    return rest.car();
  }

  /**
   * Evaluates all expressions and returns the last value, or the empty list when there are none.
   */
  public Expression eval(Context c) throws ISLException {
    Pair rest = argList;
    Expression res = Pair.EMPTY_LIST;

    while (!rest.isEmpty()) {
      res = rest.car().eval(c);
      rest = rest.next();
    }
    return res;
  }
}
