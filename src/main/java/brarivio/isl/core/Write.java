/*
 * Prints its one argument in that argument's own write form to the current evaluator's output
 * object, so strings appear in double quotes; the current thread must be an EvaluatorThread.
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

public class Write extends PrimitiveProcedure {

  public Write() {
    super(1, ArgChecker.FIX_NUM_OF_ARGS);
  }

  synchronized protected Expression operate(Pair args) throws BadExpressionException {

    args.car().write(((EvaluatorThread)Thread.currentThread()).getEvaluator().getIslObject());

    return Unspecified.UNSPECIFIED;
  }

  /**
   * Accepts an argument of any type, since operate only calls write on it.
   */
  protected boolean legalTypeOfArguments
           (Pair args) throws BadTypeOfArgumentsException {
    return true;
  }

}
