/*
 * Concatenates string arguments in order, so "ab" and "c" give "abc".
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;

public class StringAppend extends PrimitiveProcedure {

  public StringAppend() {
    super(0, ArgChecker.VAR_NUM_OF_ARGS);
  }

  /**
   * Returns false as soon as one argument is not a StringExpression; the casts in operate rely on
   * every argument being one.
   */
  protected boolean legalTypeOfArguments(Pair args) {
    Pair rest = args;
    Expression e;

    while (!rest.isEmpty()) {
      e = rest.car();

      if (!(e instanceof StringExpression)) return false;

      rest = rest.next();
    }

    return true;
  }

 protected Expression operate(Pair args) throws BadExpressionException {
   Pair rest = args;
   StringBuffer sb = new StringBuffer("");

   while (!rest.isEmpty()) {
     // toString gives the bare text, so no quote marks enter the result.
     sb.append(((StringExpression)rest.car()).toString());
     rest = rest.next();
   }

   return new StringExpression(sb.toString());
 }
}
