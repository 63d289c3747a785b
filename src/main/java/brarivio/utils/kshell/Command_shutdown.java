/*
 * Shell command that asks the remote side to shut down after an optional delay in seconds. It
 * checks its own argument count, parses the delay, calls shutdown on the connection with the
 * caller's signature, and prints success or a permission message depending on the boolean
 * returned.
 */
package brarivio.utils.kshell;

import brarivio.security.Signature;

import java.rmi.RemoteException;

/** shutdown
 * 
 */
class Command_shutdown extends Command {
	
	protected String fillDescription() {
		return "Shutdown remote HOM safely. All objects will be saved.";
	}
	
	protected String fillSynopsis() {
		return "shutdown [seconds]";
	}
	
	protected String fillParameters() {
		return "[seconds]   a number of seconds till shutdown.";
	}
	
	protected String fillComments() {
		return null;
	}
	
	/**
	 * Zero makes dispach skip its count check, so act does its own validation below.
	 */
	protected int fillParametersNum(){
		return 0;
	}
	
	private void usage() {
		System.out.println("kshell: usage 'shutdown [seconds]'");
	}
	
	
	protected void act(Signature signature, String[] args) throws Exception {
		int secs;
		boolean done;
		
		// No argument means an immediate request with 0 seconds; "shutdown 30" sends 30, while
		// "shutdown x" or two arguments print usage and send nothing.
		if (args.length == 0)
			secs = 0;
		else if (args.length == 1) {
			try {
				secs = Integer.parseInt(args[0]);
			} catch (NumberFormatException e) {
				usage();
				return;
			}
		} else {
			usage();
			return;
		}
		
		// A RemoteException leaves done false, so a failed call is reported the same way as refused
		// permission.
		done = false;
		try {
			done = brarivio.shutdown(signature, secs);
		} catch (RemoteException e) {
			// nothing to print here...
		}
		// Only a true result from the remote call counts as success.
		if (done)
			System.out.println("\nHappy happy, joy joy.");
		else
			System.out.println("\nUnsufficient permissions to shutdown Brarivio.");
	}
}
