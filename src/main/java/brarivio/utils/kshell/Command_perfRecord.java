/*
 * Shell command that switches performance recording on or off both on the server side and in the
 * shell's local Perf recorder, keeping the two in step.
 */
package brarivio.utils.kshell;

import brarivio.security.Signature;
import brarivio.utils.debug.Perf;

import java.rmi.RemoteException;

class Command_perfRecord extends Command
{
	protected String fillDescription()
	{
		return "Start recording shell's & HOM's performance info.";
	}
	protected String fillSynopsis()
	{
		return "perfRecord <on/off>";
	}
	    
	protected String fillParameters()
	{
		return "<on/off>       Specify 'on' to resume recording or 'off' to stop.";
	}
	    
	protected String fillComments()
	{
		return null;
	}
	    
	protected int    fillParametersNum()
	{
		return 1;
	}

	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException 
	{
		// The comparison is exact and case-sensitive, so any value other than "on" (for example
		// "ON" or "yes") turns recording off.
		if (param[0].equals("on"))
		{
			brarivio.perfRecord(true);
			Perf.record(true);
		}
		else
		{
			brarivio.perfRecord(false);
			Perf.record(false);
		}
	}
}//end of Command_perfRecord
