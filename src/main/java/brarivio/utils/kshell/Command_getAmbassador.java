/*
 * Shell command that fetches the local site's ambassador by invoking getAmbassador on the site
 * named for the signature, then prints that ambassador's own describe output.
 */
package brarivio.utils.kshell;

import brarivio.oms.HOB;
import brarivio.security.Signature;

import java.rmi.RemoteException;

class Command_getAmbassador extends Command
{
	protected String fillDescription()
	{
		return "Show description of local Site's ambassador.";
	}
	protected String fillSynopsis()
	{
		return "getAmbassador";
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
	 * The command declares zero parameters, so param is passed through as the argument list for
	 * getAmbassador.
	 */
	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException 
	{
   		//First retrieve the local site name
		String localSiteName = brarivio.siteName(sig);
   	
		//Now get the ambassador
		HOB ambassador = (HOB)brarivio.invoke(sig,localSiteName,"getAmbassador", param);

		//Print it's description
		System.out.println((String)ambassador.invoke(sig,"describe",p()));
    }
}//end of class Command_getAmbassador
