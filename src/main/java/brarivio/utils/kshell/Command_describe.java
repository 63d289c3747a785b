/*
 * Shell command that prints the description string returned by invoking describe on the object at
 * the given path.
 */
package brarivio.utils.kshell;

import brarivio.security.Signature;

import java.rmi.RemoteException;

class Command_describe extends Command
{
	protected String fillDescription()
	{
		return "Print description of a given object.";
	}
	protected String fillSynopsis()
	{
		return "describe <path>";
	}
	    
	protected String fillParameters()
	{
		return "<path>         Full path of the object to be described.";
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
	    // The first shell parameter is used directly as the target path, and describe receives
	    // p(), that is, a null argument array.
	    String ret = (String)brarivio.invoke(sig,param[0], "describe", p());
        System.out.println(ret);
    }
}//Command_describe
