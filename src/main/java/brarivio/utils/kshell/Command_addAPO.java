package brarivio.utils.kshell;

import brarivio.security.Signature;

import java.rmi.RemoteException;

class Command_addAPO extends Command
{
	protected String fillDescription()
	{
		return "Add an APO to local IOO's home.";
	}
	protected String fillSynopsis()
	{
		return "addAPO <config-file> <name>";
	}
	    
	protected String fillParameters()
	{
		return "<config-file>  Full path of APO's configuration file.\n"
		+      "<name>         A name to assign for the APO within 'home'.";
	}
	    
	protected String fillComments()
	{
		return null;
	}
	    
	protected int    fillParametersNum()
	{
		return 2;
	}
	
	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException
	{
	    // The target is the local site id, obtained for this signature.
	    String iooID = brarivio.siteName(sig);
	    // The whole param array, config file then name, becomes the argument list of addAPO.
	    brarivio.invoke(sig,iooID,"addAPO", param);
    }
}//end of class Command_addAPO
