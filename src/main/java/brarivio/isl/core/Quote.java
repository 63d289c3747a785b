/*
 * Returns its single argument exactly as written, without evaluating it, so the context c is never
 * consulted.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.SpecialForm;

public class Quote extends SpecialForm {
  public Quote() {
    super(1, 1, ArgChecker.FIX_NUM_OF_ARGS);
  }

  public Expression eval(Context c) throws ISLException  {
    return argList.car();
  }
}
