/*
 * Shell command for help. With no parameter it lists every command KShell knows, each name
 * followed by its description in a column. With a parameter it hands the named command back to
 * KShell for detailed help.
 */
package brarivio.utils.kshell;

import brarivio.security.Signature;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.StringTokenizer;

class Command_help extends Command
{
	protected String fillDescription()
	{
		return "Print help on one command or on all commands.";
	}
	protected String fillSynopsis()
	{
		return "help [<command>]";
	}
	    
	protected String fillParameters()
	{
		return "<command>      A command to print help on.";
	}
	    
	protected String fillComments()
	{
		return "If no parameter is given, prints help on all commands";
	}
	    
	protected int    fillParametersNum()
	{
		return 0;
	}
	
	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException 
	{
		// The parameter count is declared as 0, so param may be empty. Otherwise only param[0] is
		// tokenised and passed to KShell.dispach with true as its second argument.
		if (param.length==0)
		{   
			System.getProperties();
			System.out.println();
			System.out.println("Currently available commands:");
	
			for (Enumeration en=KShell.getCommands(); en.hasMoreElements();)
			{
				// get the name of the command                                  
				String commandName=(String) en.nextElement();
				Command command=KShell.getCommand(commandName);
	
				// Names whose command KShell cannot supply are skipped silently.
				if (command!=null)
				{
					// Padding brings the description to column 20. For example, "help" (4
					// characters) gets 16 spaces, and names of 20 or more characters get none.
					System.out.print(commandName);
					// Place the description in a fixed size tab in order to      
					// display command description in a simple column.            
					for (int i=0; i<20-commandName.length(); i++)
					{
						System.out.print(" ");
					}
					System.out.println(command.description);
				}
			}
		}
		else
			KShell.dispach(new StringTokenizer(param[0]), true);
	}
}//end of class Command_Help
