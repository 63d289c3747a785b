/*
 * Shell command that invokes getInfo on the object at the given path and prints its five-part
 * result. The parts are a description followed by four tables of basic and extended state and
 * behaviour, each table rendered as one "key -- value" line per entry.
 */
package brarivio.utils.kshell;

import brarivio.security.Signature;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

class Command_getInfo extends Command
{
	protected String fillDescription()
	{
		return "Print info about structure of a given object.";
	}
	protected String fillSynopsis()
	{
		return "getInfo <path>";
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
		//First get the object description 
		try
		{
			//Request the string 
			Object[] ret = (Object[])brarivio.invoke(sig,param[0],"getInfo",p());

			//Print things
			System.out.println("OBJECT DESCRIPTION:\n");
			// The result array is read by position: index 0 is the description, 1 basic state, 3
			// basic behaviour, 2 extended state and 4 extended behaviour.
			System.out.println(ret[0]+"\n");

			System.out.println("BASIC STATE:\n");
			System.out.println(fieldsToString((Hashtable)ret[1]));

			System.out.println("BASIC BEHAVIOR:\n");
			System.out.println(fieldsToString((Hashtable)ret[3]));

			System.out.println("EXTENDED STATE:\n");
			System.out.println(fieldsToString((Hashtable)ret[2]));

			System.out.println("EXTENDED BEHAVIOR:\n");
			System.out.println(fieldsToString((Hashtable)ret[4]));

		}
		catch (Exception e)
		{ 
			throw e;
		}
    }//end of act
  
	/**
	 * Walks the key and value enumerations in step, which pairs them correctly because a
	 * Hashtable's keys() and elements() visit entries in the same order while the table is
	 * unchanged. For example, {a=1} gives "a -- 1\n", and an empty table gives "".
	 */
	private String fieldsToString(Hashtable hash)
	{
		Enumeration keys = hash.keys();
		Enumeration values = hash.elements();

		StringBuffer ret= new StringBuffer();

		for (int i=0; i<hash.size(); i++)
		{
			ret.append(keys.nextElement()+" -- ");
			ret.append(values.nextElement()+"\n");
		}

		return ret.toString();
	}
}//end of class Command_getInfo
