/*
 * Sends a newline to the output object of the evaluator that owns the current thread, which must
 * be an EvaluatorThread for the cast to hold; takes no arguments and returns UNSPECIFIED.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.EvaluatorThread;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.Unspecified;

public class Newline extends PrimitiveProcedure {

  public Newline() {
    super(0, ArgChecker.FIX_NUM_OF_ARGS);
  }

  synchronized protected Expression operate(Pair args)
     throws BadExpressionException {

    args.car();

    ((EvaluatorThread)Thread.currentThread()).getEvaluator().
        getIslObject().receiveOutput("\n");

    return Unspecified.UNSPECIFIED;
  }

  /**
   * Accepts any argument list, since there are no arguments to check.
   */
  protected boolean legalTypeOfArguments
           (Pair args) throws BadTypeOfArgumentsException {
     return true;
  }
}
