/*
 * Shell command that starts an invocation-timing test by invoking test on the fixed path
 * home.bank1. Per its help text, the elapsed time is printed by the HOM process rather than by the
 * shell.
 */
package brarivio.utils.kshell;

import brarivio.security.Signature;

import java.rmi.RemoteException;

class Command_perfInvocationTest extends Command
{
	protected String fillDescription()
	{
		return "Measure method invocation time.";
	}
	protected String fillSynopsis()
	{
		return "perfTest <invocations>";
	}
	      
	protected String fillParameters()
	{
		return "<invocations>  Number of invocations to measure.";
	}
	    
	protected String fillComments()
		//x123456789012345678901234567890123456789012345678901234567890123456789012345
	{
		return "Prerequisite for this test to work: do:\n"
		+      "  addAPO /work/src/examples/dbalance/bank1/bank.cfg bank1\n"
		+      "  addAPO /work/src/examples/dbalance/bank1/bank.cfg bank2\n"
		+      "Then execute this command, and the result (no. of milliseconds\n"
		+      "elapsed) will be printed to standard output of the HOM process.";
	}
	    
	protected int    fillParametersNum()
	{
		return 1;
	}
	
	protected void act(Signature sig, String[]param) throws Exception,
	                                                        RemoteException
	{
        // The invocation count goes through as the original string, without being parsed here.
        brarivio.invoke(sig,"home.bank1", "test", p(param[0]));
    }
}//end of Command_perfInvocationTest
