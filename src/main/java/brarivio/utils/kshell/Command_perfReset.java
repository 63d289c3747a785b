/*
 * Shell command that clears recorded performance data, taking no parameters.
 */
package brarivio.utils.kshell;

import brarivio.security.Signature;
import brarivio.utils.debug.Perf;

import java.rmi.RemoteException;

class Command_perfReset extends Command
{
	protected String fillDescription()
	{
		return "Erase existing shell's & HOM's performance info.";
	}
	protected String fillSynopsis()
	{
		// No synopsis is given, so anything printing this command's synopsis gets null.
		return null;
	}
	    
	protected String fillParameters()
	{
		return null;
	}
	    
	protected String fillComments()
	{
		return null;
	}
	    
	protected int    fillParametersNum()
	{
		return 0;
	}
	
	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException 
	{
		// The HOM side and the local Perf recorder are reset together.
		brarivio.perfReset();
		Perf.reset();
	}
}//end of Command_perfReset
