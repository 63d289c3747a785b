/*
 * Assigns a value to a name: setArgList rejects a first argument that is not a Symbol when the
 * form is built, and eval evaluates the second argument and stores it through Context.set.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadNumberOfArgumentsException;
import brarivio.isl.BadSyntaxException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;
import brarivio.isl.Symbol;

public class Set extends SpecialForm {

  public Set() {
    super(2, 2, ArgChecker.FIX_NUM_OF_ARGS);
  }

  public  void setArgList(Pair args)
                          throws BadNumberOfArgumentsException,
                                 BadSyntaxException {
    super.setArgList(args);
    if (!(argList.car() instanceof Symbol)) {
      throw new BadSyntaxException("Invalid identifier");
    }
  }

  public Expression eval(Context c) throws ISLException {
    Symbol s = (Symbol)argList.car();
    Expression val = argList.next().car().eval(c);

    // The assigned value is also the result, so assigning (+ 1 2) to x yields 3.
    c.set(s, val);
    return val;
  }
}
