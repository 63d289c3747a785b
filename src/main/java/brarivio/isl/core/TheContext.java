/*
 * Takes no arguments and returns the very context it is evaluated in, as a value of its own.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.SpecialForm;

public class TheContext extends SpecialForm {

  public TheContext() {
    super(new ArgChecker(0, ArgChecker.FIX_NUM_OF_ARGS));
  }

  public Expression eval(Context c) throws BadExpressionException, ISLException {
      return c;
  }
}
