/*
 * Shell command that links a remote IOO. It parses the remote HOM address into a BrarivioURL and
 * invokes link on the empty path, passing the URL, the remote IOO name and the local name.
 */
package brarivio.utils.kshell;

import brarivio.connect.BrarivioURL;
import brarivio.security.Signature;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

class Command_link extends Command
{
	protected String fillDescription()
	{
		return "Link a remote IOO. Print its (locally assigned) ID.";
	}

	protected String fillSynopsis()
	{
		return "link <remote-HOM> <IOO-name> <local-name>";
	}

	protected String fillParameters()
	{
		return "<remote-HOM>   URL address name of the remote HOM.\n"
		+      "<IOO-name>     Name of remote IOO.\n"
		+      "<local-name>   A name to assign to the remote IOO.";
	}

	protected String fillComments()
	{
		return null;
	}

	protected int    fillParametersNum()
	{
		return 3;
	}

	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException 
	{
		try 
		{	
			//Convert the url string
			BrarivioURL url = new BrarivioURL(param[0]);
	
			// The three arguments are the parsed URL object, not the raw string, followed by
			// param[1] and param[2] unchanged.
			brarivio.invoke(sig,"","link",p(url, param[1],param[2]));
		}
		catch (NotBoundException e)
		{
			//Handle the exception
			System.out.println("Unable to link to "+param[0]);
			return ;
		}
		// Printed only on success, because a NotBoundException prints a message and returns early,
		// and other exceptions propagate.
		System.out.println("done");
	}
}//end of  Command_link
