package brarivio.isl.parallel;

import brarivio.isl.ArgChecker;
import brarivio.isl.Context;
import brarivio.isl.EvaluatorThread;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;

/**
 * Evaluates each argument on its own thread and returns the results in argument order.
 */
public class Parallel extends SpecialForm
{
	private Watcher watcher;
	private static int groupNumber = 0;
	private static String nameBase = "parallel";
	/**
	 * One thread group per instance, named parallel0, parallel1, and so on.
	 */
	private ThreadGroup threadGroup = createThreadGroup();
	private final static int watcherPriority = Thread.NORM_PRIORITY;
	private final static int evalPriority = Thread.MIN_PRIORITY;
	
	public Parallel()
	{
		super( new ArgChecker( 2, ArgChecker.VAR_NUM_OF_ARGS ) );
	}
	
	public Expression eval(Context context) throws ISLException
	{
		// The watcher expects one notification per argument.
		int size = argList.getLength();
		
		// prepare watcher thread
		watcher = new Watcher( threadGroup, size, this );
		watcher.setPriority( watcherPriority );
		
		// prepare argument list
		Pair replyList = argList.copy();
		// Threads write into a copy, so the argument list itself is left untouched; each thread
		// overwrites only its own pair's car.
		Pair currentArg = replyList;
		int index = 0;
		while ( !currentArg.isEmpty() )
		{
	        ParEval parEval = new ParEval( currentArg, currentArg.car(), context, watcher );
	        
	        // Threads are named eval0, eval1, and so on, in argument order; each serves the caller's
	        // evaluator, as write, load and the interop primitives expect.
	        Thread thread = new EvaluatorThread( threadGroup, parEval, "eval" + ( index++ ), ((EvaluatorThread)Thread.currentThread()).getEvaluator() );
	        thread.setPriority( evalPriority );
	        
	        thread.start();
	        currentArg = currentArg.next();
		}
		
		// wait synchronously, blocks until watcher notifies
		syncWait();
		
		// purge dead or dying threads
		try
		{
			// destroy succeeds only when no thread in the group is still live.
			threadGroup.destroy();
		}
		catch ( IllegalThreadStateException e )
		{
			// group still has live threads; leave it
		}
		return replyList;
	}
		
	private void syncWait()
	{
		try
		{
			// Returns when the watcher has counted every thread and ended.
			watcher.join();
		}
		catch ( InterruptedException e )
		{
			System.err.println( e );
		}
	}
	
	private ThreadGroup createThreadGroup()
	{
		return new ThreadGroup( Thread.currentThread().getThreadGroup(), nameBase + ( groupNumber++ ) );
	}
}
