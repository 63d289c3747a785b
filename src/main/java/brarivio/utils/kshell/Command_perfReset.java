package brarivio.utils.kshell;

import brarivio.security.Signature;

import java.rmi.RemoteException;

class Command_perfReset extends Command
{
	protected String fillDescription()
	{
		return "Erase existing shell's & HOM's performance info.";
	}
	protected String fillSynopsis()
	{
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
	
	/**
	 * Takes no parameters.
	 */
	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException 
	{
		// The reset is requested only through the HOM connection.
		brarivio.perfReset();
	}
}//end of Command_perfReset
