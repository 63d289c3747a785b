package brarivio.utils.kshell;

import brarivio.security.Signature;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Properties;

class Command_load extends Command
{
	protected String fillDescription()
	{
		return "Load a package of commands.";
	}
	protected String fillSynopsis()
	{
		return "load <package-name>";
	}
	    
	protected String fillParameters()
	{
		return "<package-name>      A full package name to load.";
	}
	    
	protected String fillComments()
	{
		return "must use full package name like brarivio.utils.kshell\n"
		+      "package must be in brarivio home.";
	}
	    
	protected int    fillParametersNum()
	{
		return 1;
	}
	
	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException
	{
		//Retrieve the system properties
		Properties prop=System.getProperties();

		//The package name given as parameter
		String pack = param[0];

		//Retrieve the file seperator
		String fileSep = prop.getProperty("file.separator");

		//Create the directory name 
		String dir = pack.replace('.',fileSep.charAt(0));

		//Add package to list
		KShell.addPackage(pack);

		//Find the directory in <brarivio.home>/lib
		File dirName = null;

		// Gives <cmdhome>/lib/<dir>, or the backslash form on other separators.
		if (fileSep.equals("/"))
			dirName = new File(KShell.getCmdhome()+"/lib/"+dir);
		else
			dirName = new File(KShell.getCmdhome()+"\\lib\\"+dir);

		//Check if directory exists
		if (!dirName.exists())
		{
			System.out.println("Warning: directory "+dirName.getPath()+
				" doesn't exists");
			return ;
		}

		//Read all files names in dir
		System.out.println();
		System.out.println("Commands in directory : "+dir); 

		String dirList[]=dirName.list();
	      
		for (int i=0; i<dirList.length; i++)
		{
			if (dirList[i].startsWith("Command_"))
			{
				// "Command_" is 8 characters, so "Command_help.class" yields "help". A matching
				// name with no dot makes indexOf return -1 and substring throw.
				String com = dirList[i].substring(8, dirList[i].indexOf('.'));
				
				Command command = KShell.getCommand(com) ;

				if (command != null)
				{
					System.out.print(com);
					// Place the description in a fixed size tab in order to      
	 				// display command description in a simple column.            
					for (int k=0; k<20-com.length(); k++)
					{
						System.out.print(" ");
					}
					System.out.println(command.description);
				}
				else
					System.out.println("kshell: Invalid class for command: "+com);
			}
		}
		// Printed after the listing. Files that are not valid commands are only reported, not
		// removed.
		System.out.println("Done.");
    }
}//end of class Command_load
