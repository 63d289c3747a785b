/*
 * Shell command that prints performance info from one source: the server's perfShow for "HOM" or
 * the local Perf recorder for "shell".
 */
package brarivio.utils.kshell;

import brarivio.security.Signature;
import brarivio.utils.debug.Perf;

import java.rmi.RemoteException;

class Command_perfShow extends Command
{
	protected String fillDescription()
	{
		return "Show performance info.";
	}
	protected String fillSynopsis()
	{
		return "perfShow <HOM/shell>";
	}
	    
	protected String fillParameters()
	{
		return "<HOM/Shell>    Specify 'HOM' or 'shell' as the info source.";
	}
	    
	protected String fillComments()
	{
		return null;
	}
	    
	protected int    fillParametersNum()
	{
		return 1;
	}

	/**
	 * Matching is exact and case-sensitive, so "hom" or "Shell" falls through to the usage line
	 * built from the synopsis field.
	 */
	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException
	{
		//Determine whether to show HOM's or local 
		if (param[0].equals("HOM"))
			System.out.println(brarivio.perfShow());
		else
			if (param[0].equals("shell"))
				System.out.println(Perf.show());
			else 
				System.out.println("Usage: "+synopsis);
    }
}//end of Command_perfShow
