/*
 * Shell command that only prints a farewell line; the shell stops because KShell.dispach returns
 * true for the word quit, not because of anything act does.
 */
package brarivio.utils.kshell;

import brarivio.security.Signature;

import java.rmi.RemoteException;

/** quit
 * 
 */
class Command_quit extends Command {
	
	protected String fillDescription() {
		return "Terminate the shell (receives no parameters).";
	}
	
	protected String fillSynopsis() {
		return null;
	}
	
	protected String fillParameters() {
		return null;
	}
	
	protected String fillComments() {
		return null;
	}
	
	/**
	 * Zero lets dispach run act whatever the number of extra tokens.
	 */
	protected int fillParametersNum(){
		return 0;
	}
	
	protected void act(Signature signature, String[] args) throws Exception, RemoteException {
		System.out.println("\nHappy happy, joy joy.");
	}
}
