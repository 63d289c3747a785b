/*
 * Shell command that starts a visitor on the connected site: it asks the remote side for its own
 * site name, then invokes the remote operation startVisitor there, passing the shell arguments on
 * unchanged.
 */
package brarivio.utils.kshell;

import brarivio.security.Signature;

import java.rmi.RemoteException;

class Command_startVisitor extends Command {
	protected String fillDescription() {
		return "Creates visitor and send it to its path.";
	}
	
	protected String fillSynopsis() {
		return "startVisitor <config-file> <name>";
	}
	
	protected String fillParameters() {
		return
		"<config-file>  Full path of Visitor's configuration file.\n" +
		"<name>         A name to assign for this visitor.";
	}
	
	protected String fillComments() {
		return null;
	}
	
	/**
	 * Two means dispach refuses to call act unless at least the config file and name are given;
	 * extra tokens are forwarded too.
	 */
	protected int fillParametersNum(){
		return 2;
	}
	
	protected void act(Signature signature, String[] args) throws Exception, RemoteException {
		String homNameStr=brarivio.siteName(signature);
		brarivio.invoke(signature, homNameStr, "startVisitor", args);
	}
}
