package brarivio.isl.parallel;

/**
 * Counts one notify per evaluation thread, then wakes the caller.
 */
class Watcher extends Thread
{
	private ThreadGroup threadGroup;
	private int numberOfThreads;
	private Object caller;
	
	public Watcher( ThreadGroup threadGroup, int numberOfThreads, Object caller )
	{
		super( threadGroup, "Watcher" );
		
		this.threadGroup = threadGroup;
		this.numberOfThreads = numberOfThreads;
		this.caller = caller;
		// The thread starts itself here, so callers must not call start again.
		start(); // launch watcher
	}
	
	public synchronized void syncNotify() throws IllegalMonitorStateException
	{
		numberOfThreads--; // counted, so a notify sent before the watcher waits is not lost
		notifyAll(); // the caller joining this thread waits on it too
	}
	
	public synchronized void run()
	{
		// Waits until each thread has counted itself off; an interrupt only waits again.
		while ( numberOfThreads > 0 )
			try
			{
				// wait till each and every thread in threadGroup will notify
				wait();
			}
			catch ( InterruptedException e )
			{
			}
		
		// The caller's monitor must be held to notify it.
		synchronized ( caller )
		{
			caller.notify(); // notify caller that each and every thread in threadGroup is finished
		}
	}
}
