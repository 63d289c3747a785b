/*
 * Shell command that imports a remote APO's ambassador. It invokes import on the local site, found
 * through the signature, and passes both shell parameters, the remote site's local path and the
 * APO path, as the argument list.
 */
package brarivio.utils.kshell;

import brarivio.security.Signature;

import java.rmi.RemoteException;

class Command_import extends Command
{
	protected String fillDescription()
	{
		return "Import the ambassador of a remote APO.";
	}
	protected String fillSynopsis()
	{
		return "import <Site> <APO>";
	}
	    
	protected String fillParameters()
	{
		return "<Site>         Local path of remote Site ambassador.\n"
		+      "<APO>          Path of APO within its Site's home.";
	}
	    
	protected String fillComments()
		//x123456789012345678901234567890123456789012345678901234567890123456789012345
	{
		return "Example: Suppose the remote Site's ambassador is\n"
		+      "site.vicinity.library and the path of an APO within\n"
		+      "the home component of that Site is tools.search than\n"
		+      "to import that APO you say:\n"
		+      "    import site.vicinity.library tools.search";
	}
	    
	protected int    fillParametersNum()
	{
		return 2;
	}

	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException
	{
		//The site name
		String siteName = brarivio.siteName(sig);
		//Invoke the import on the local site
		brarivio.invoke(sig,siteName, "import", param);
		// Reached only if the invoke call did not throw, since any failure propagates out of act.
		System.out.println("done");
	}
}//end of Command_import
