/*
 * Evaluates its arguments left to right and returns the first result that is not the empty list,
 * leaving the rest unevaluated; if every result is empty, or there are no arguments, the empty
 * list is returned.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;

public class Or extends SpecialForm {

  public Or() {
      super(new ArgChecker(0, ArgChecker.VAR_NUM_OF_ARGS));
  }

  public Expression eval(Context c) throws ISLException {
    Expression res = Pair.EMPTY_LIST;

    while (!argList.isEmpty()) {
      res = argList.car().eval(c);
      if (!res.isNull()) {
        break;
      }

      argList = argList.next();
    }

    return res;
  }
}
