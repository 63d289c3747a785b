/*
 * Thread that runs an Evaluator and keeps it at hand. Evaluator.mayRead and Evaluator.run use it
 * to find the current thread's evaluator.
 */
package brarivio.isl;

public class EvaluatorThread extends Thread {
	protected Evaluator evaluator;
	
	public Evaluator getEvaluator() {
		return evaluator;
	}
	public EvaluatorThread(Evaluator evaluator) {
		super(evaluator);
		this.evaluator=evaluator;
	}
	public EvaluatorThread(ThreadGroup group, Runnable target, String name, Evaluator evaluator) {
		super(group, target, name);
		this.evaluator=evaluator;
	}
}
