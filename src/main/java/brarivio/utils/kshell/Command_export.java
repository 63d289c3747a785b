/*
 * Shell command that asks the local site to export an APO as though for a remote request. It then
 * invokes describe on the returned ambassador object and prints the result, so the output shows
 * what would be sent back.
 */
package brarivio.utils.kshell;

import brarivio.oms.HOB;
import brarivio.security.Signature;

import java.rmi.RemoteException;

class Command_export extends Command
{
	protected String fillDescription()
	{
		return "Simulate a remote request for a local APO.";
	}
	protected String fillSynopsis()
	{
		return "export <APO>";
	}
	    
	protected String fillParameters()
	{
		return "<APO>          Path of APO within local Site's home.";
	}
	    
	protected String fillComments()
		//x123456789012345678901234567890123456789012345678901234567890123456789012345
	{
		return "The output of this command is a description (output\n"
		+      "of 'describe') of the ambassador that is sent as a\n"
		+      "response to the remote request.";
	}
	    
	protected int    fillParametersNum()
	{
		return 1;
	}
	
	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException
	{
	    String localSiteName = brarivio.siteName(sig);
	    // The export result is cast to HOB, and the follow-up describe call goes to that object
	    // directly rather than through the server.
	    HOB ambassador = (HOB)brarivio.invoke(sig,localSiteName,"export",param);
        String ret = (String)ambassador.invoke(sig,"describe", p());
        System.out.println(ret);
   }
}//Command_export
