/*
 * Replaces the first element of an existing pair in place, so every holder of that pair sees the
 * change; returns UNSPECIFIED.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;
import brarivio.isl.Unspecified;

public class SetCar extends SpecialForm {

  public SetCar() {
    super(2, 2, ArgChecker.FIX_NUM_OF_ARGS);
  }

  public Expression eval(Context c) throws ISLException {
    Expression target =  argList.car().eval(c);

    if (!(target instanceof Pair)) {
      throw new BadTypeOfArgumentsException();
    }

    // The new value is evaluated only after the target passes the Pair check, so its side effects
    // never happen for a bad target.
    Expression val = argList.next().car().eval(c);
    ((Pair)target).setCar(val);

    return Unspecified.UNSPECIFIED;
  }
}
