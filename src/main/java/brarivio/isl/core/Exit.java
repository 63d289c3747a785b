/*
 * Implements EXIT by asking the evaluator of the current thread to quit and returning the
 * unspecified value; as the cast requires, it must run on an EvaluatorThread.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.EvaluatorThread;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.Unspecified;

/**
 * Class responsible for implementing procedure EXIT
 */
public class Exit extends PrimitiveProcedure {

	public Exit() {
		super(0,ArgChecker.FIX_NUM_OF_ARGS);
	}

	protected Expression _apply(Pair arguments) throws BadExpressionException {
		((EvaluatorThread)(Thread.currentThread())).getEvaluator().quit();
		return Unspecified.UNSPECIFIED;
	}
}
