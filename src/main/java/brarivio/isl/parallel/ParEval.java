/*
 * Runnable that evaluates one expression in the given context, stores the result in the car of its
 * reply pair, and then tells the watcher it is done.
 */
package brarivio.isl.parallel;

import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.Pair;

class ParEval implements Runnable
{
	private Pair replyList;
	private Expression exp;
	private Context context;
	private Watcher watcher;
	
	public ParEval( Pair replyList, Expression exp, Context context, Watcher watcher )
	{
		this.replyList = replyList;
		this.exp = exp;
		this.context = context;
		this.watcher = watcher;
	}
	
	public void run()
	{
		Expression expression = null;
		try
		{
			expression = exp.eval( context );
		}
		catch ( Exception exc )
		{
			expression = null; // undef
		}
		finally
		{
			// Runs in finally, so the watcher's count drops even when evaluation fails and null is
			// stored.
			replyList.setCar( expression );
			watcher.syncNotify();
		}
	}
}
