/*
 * Evaluates one expression on an evaluator thread, so Evaluator.mayRead applies to it.
 */
package brarivio.isl;

import brarivio.utils.debug.Debug;

public class EvalExpThread extends EvaluatorThread {

	Expression exp;
	Expression result;

	public EvalExpThread(Evaluator evaluator, Expression exp) {
		super(evaluator);
		this.exp = exp;
	}
	public void run() {
		Debug.informStart(this,exp);
		result = evaluator.eval(exp);
		Debug.informEnd(this,result);
	}
	/**
	 * Null until run has finished.
	 */
	public Expression getResult() {
		return result;
	}

}
