/*
 * Compares two integers by the relation chosen at construction with one of the five mode
 * constants, returning a BooleanExpression that holds the outcome.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;

public class NumericRelation extends ArithmeticProcedure {


   public static final int BIGGER = 1;
  public static final int SMALLER = 2;
  public static final int BIG_OR_EQ = 3;
  public static final int SMALL_OR_EQ = 4;
  public static final int EQUAL = 5;

  /**
   * Fixed per instance; a value outside 1 to 5 makes every call fail.
   */
  private int mode;

  public NumericRelation(int mode) {
      super(2, ArgChecker.FIX_NUM_OF_ARGS);
      this.mode = mode;
    }

  protected Expression _apply(Pair args) throws BadExpressionException {
    try {
      IntegerExpression t1 = (IntegerExpression)(args.car());
      IntegerExpression t2 = (IntegerExpression)(args.next().car());
      boolean res = false;

      int e1 = t1.getIntValue();
      int e2 = t2.getIntValue();

      // With e1 = 3 and e2 = 5, SMALLER gives true and BIG_OR_EQ gives false.
      switch(mode) {
      case BIGGER: res = (e1 > e2);
        break;

      case SMALLER: res = (e1 < e2);
        break;

      case BIG_OR_EQ: res = (e1 >= e2);
        break;

      case SMALL_OR_EQ: res = (e1 <= e2);
        break;

      case EQUAL: res = (e1 == e2);
        break;

      default: throw new ISLException("improper numeric Exspression");
      }
      return new BooleanExpression(res);
    } catch (Exception e) {
      // Non-integer arguments (ClassCastException) and the unknown-mode ISLException both land
      // here and are rethrown as BadExpressionException with the original message.
      throw new BadExpressionException(e.getMessage());
    }
  }
}
