/*
 * Interactive command shell for a remote service reached over RMI. main parses options, installs a
 * security manager, looks up the remote object and hands it to start, which builds a caller
 * signature, preloads the standard commands and loops reading lines. Each line goes to dispach,
 * which resolves the first word through getCommand (cache first, then the class search over
 * packages) and runs it with the remaining words. All state is static, so only one shell is meant
 * to run per JVM.
 */
package brarivio.utils.kshell;

import brarivio.BrarivioProperties;
import brarivio.connect.rmi.BrarivioRMI;
import brarivio.security.BrarivioSecurityManager;
import brarivio.security.Signature;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/** KShell is a shell interface to the remote HOM.
 * It executes "Commands" on the remote site.
 */
public class KShell
{
	/**
	 * Maps a command word to the Command instance built for it; filled by preloading and by
	 * getCommand, so each class is instantiated once.
	 */
	static private Hashtable commands;
	/**
	 * Connection handed to every command through setBrarivio; set by start.
	 */
	static private BrarivioRMI brarivioRmi;
	/**
	 * Signature of the local user and host, passed to every act call.
	 */
	static private Signature token;
	/**
	 * Package names searched, in order, for Command_ classes not already cached.
	 */
	static private Vector packages;
	static private String cmdhome;

	/** args <br>
	 * -help 				print usage     <br>
	 * -home dir			brarivio's home dir<br>
			-p package  * add a dir to packages<br>
			host-name	* host 			<br>
	 		[HOM-name]	* The RMI name of the remote hom<br>
		 */
	public static void main(String args[]) throws Exception, RemoteException, IOException {
		String host = "localhost", homName = "hom";
		packages = new Vector(2, 5);
		cmdhome = ".";
		try {
			// Options may come in any order, but host and HOM names must be the last one or two
			// arguments: for "-p pkg h1 hom2" index 0 consumes pkg, then index 2 equals length
			// minus 2 and takes both names. An option missing its value throws
			// ArrayIndexOutOfBoundsException, which prints usage.
			for(int i = 0; i < args.length; i++) {
				if(args[i].equals("-help")) {
					usage();
					return;
				} else if(args[i].equals("-home")) {
					cmdhome = args[++i];
				} else if(args[i].equals("-p")) {
					packages.addElement(args[++i]);
				} else if(i == args.length - 2) {
					host = args[i++];
					homName = args[i++];
				} else if(i == args.length - 1) {
					host = args[i++];
				} else {
					usage();
					return;
				}
			}

		} catch(ArrayIndexOutOfBoundsException e) {
			usage();
			return;
		}

		if(host == null) {
			usage();
			return;
		}
		
		BrarivioProperties brarivioProperties = new BrarivioProperties(System.getProperties());

		BrarivioProperties.printCopyrightMessage(System.err);
		
		System.out.print("Creating rmi connection " + "with brarivio://" + host + "/" + homName + " ...");
		System.out.flush();

		if(System.getSecurityManager()!=null){
			System.out.println("* Security Manager already started");
		}
		else{
			// Installed before the lookup so RMI class loading runs under it.
			System.setSecurityManager(new BrarivioSecurityManager(brarivioProperties));
		}

		// This local hides the static field of the same name; start copies it into the field.
		BrarivioRMI brarivioRmi = null;
		try {
			brarivioRmi =	(BrarivioRMI)Naming.lookup("rmi://" + host + "/" + homName);
		} catch(Exception e) {
			System.out.println(" failed!\n");
			System.out.println("KShell: unable to create rmi connection " + "with " + host + ":" + homName + ".\n");
			return;
		}
		System.out.println(" done.\n");

		KShell.start(brarivioRmi);
	}

	public static void start(BrarivioRMI brarivioRmi) throws Exception, RemoteException, IOException
	{
		String cmd = "";
		String user;
		// Must be set before preloading, because each loaded command copies this connection
		// through setBrarivio.
		KShell.brarivioRmi = brarivioRmi;

		try {
			user = System.getProperties().getProperty("user.name");
			System.out.println("Login: " + user);
			InetAddress localIP = InetAddress.getLocalHost();
			System.out.println("Host: " + localIP.getHostName());
			// Built once per session; failure to resolve the local host ends the shell before any
			// command runs.
			token = new Signature(localIP, user);
		} catch(UnknownHostException e) {
			System.out.println("KShell: unable to create access token.");
			e.printStackTrace();
			return;
		} catch(IOException e) {
			System.out.println("KShell: unable to create access token.");
			e.printStackTrace();
			return;
		}

		// Must exist before preloading, which stores into it.
		commands = new Hashtable();

		preloadStandardCommands();

		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		// Repeats until dispach returns true or the input ends. A blank line has no token, so it
		// just prompts again.
		do {
			System.out.print("\nks>"); System.out.flush();
			// readLine returns null at end of input, which also ends the loop.
			cmd = br.readLine();
			// Dispatch the command
		}while (cmd != null && !dispach(new StringTokenizer(cmd), false));
	}

	/**
	 * Returns the cached command or finds a class named Command_<cmd> in each package in order;
	 * with packages a and b, "foo" tries a.Command_foo then b.Command_foo, and the first hit is
	 * cached. Returns null when nothing is found or instantiation fails, after printing a message.
	 */
	static Command getCommand(String cmd)
	{
		Command command = (Command)commands.get(cmd);

		if(command == null) {
			try {
				// Stops at the first package that yields a class; a missing class just moves on to
				// the next package.
				for(Enumeration e = packages.elements(); e.hasMoreElements() && command == null;) {
					try {
						String name = "Command_" + cmd;
						String pack = (String)e.nextElement();
						command = (Command)Class.forName(pack + "." + name).newInstance();
						command.setBrarivio(brarivioRmi);
						commands.put(cmd, command);
					} catch(ClassNotFoundException exception) {
						command = null;
					}
				}
				if(command == null) {
					System.out.println("kshell: Unrecognized command: " + cmd);
				}
			} catch(InstantiationException e) {
				System.out.println(("java.lang.InstantiationException: ") +e.getMessage());
			} catch(IllegalAccessException e) {
				System.out.println(("java.lang.IllegalAccessException: ") + e.getMessage());
			}
		}
		return command;
	}

	/**
	 * Runs the command named by the first token with the rest as parameters, or with justHelp
	 * prints its help texts instead. Returns true only when the word is quit or shutdown and a
	 * command was resolved, which is what ends the loop in start.
	 */
	static boolean dispach(StringTokenizer strtok, boolean justHelp) {
		String cmdStr = null;
		try {
			// A blank line has no tokens and is treated as not ending the shell.
			cmdStr = strtok.nextToken();
		} catch(NoSuchElementException enp) {
			return false;
		}

		if (cmdStr.equals("?")) cmdStr = "help";

		Command cmd = getCommand(cmdStr);

		if (cmd == null) {
			return false;
		}

		if (!justHelp) {
			String params[] = new String[strtok.countTokens()];

			int i=0;
			while (strtok.hasMoreTokens()) {
				params[i] = strtok.nextToken();
				i++;
			}

			// A positive parametersNum is a minimum: with 2, one token prints usage while three
			// tokens run act with all three.
			if (cmd.parametersNum <= 0 || params.length >= cmd.parametersNum) {

				try {
					// Exceptions from act are printed and swallowed so one failing command does
					// not end the shell.
					cmd.act(token, params);
				} catch(RemoteException e) {
					e.printStackTrace();
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else {
				if (cmd.synopsis != null)
				    System.out.println("usage: \'" + cmd.synopsis + "\'");
				else
				    System.out.println(cmdStr + ": illegal number of parameters");

				if (cmd.parameters != null)
				    System.out.println("where:\n" + cmd.parameters);
			}
		} else { //justHelp
			if (cmd.description != null)
				System.out.println(cmd.description);
			if (cmd.synopsis != null)
				System.out.println("\n" + cmd.synopsis);
			if (cmd.parameters != null)
				System.out.println("\n" + cmd.parameters);
			if (cmd.comments != null)
				System.out.println("\n" + cmd.comments);
		}

		// Decided from the word alone, regardless of justHelp or of whether act succeeded.
		if (cmdStr.equals("quit") || cmdStr.equals("shutdown")) return(true);
		else return(false);
	}

	static void addPackage(String pack) {
		packages.addElement(pack);
	}

	static Enumeration getCommands() {
		return commands.keys();
	}

	public static String getCmdhome() {
		return cmdhome;
	}

	public static void usage() {
			System.out.println("Usage: kshell [-home <dir>] [-p <dir>]* [<host-name>] [<HOM-name>]");
			System.out.println("-home : home directory of the brarivio.");
			System.out.println("-p    : directories with additional commands.");
	}

	/**
	 * Any failure is silently ignored, so an absent standard class leaves the word to the package
	 * search in getCommand.
	 */
	private static void preloadCommand(String cmd){
		try {
			Command command;
			command = (Command)Class.forName("brarivio.utils.kshell.Command_" + cmd).newInstance();
			command.setBrarivio(brarivioRmi);
			commands.put(cmd, command);
		}catch(Exception e){
		}
	}

	/**
	 * Each name must be the suffix of a Command_ class in this package.
	 */
	private static void preloadStandardCommands(){
		preloadCommand( "addAPO"           );
		preloadCommand( "describe"        	);
		preloadCommand( "export"           );
		preloadCommand( "getAmbassador"    );
		preloadCommand( "help"				);
		preloadCommand( "getInfo"          );
		preloadCommand( "import"           );
		preloadCommand( "link"             );
		preloadCommand( "load"             );
		preloadCommand( "perfInvocationTest");
		preloadCommand( "perfRecord"       );
		preloadCommand( "perfReset"        );
		preloadCommand( "perfShow"         );
		preloadCommand( "quit"             );
		preloadCommand( "shutdown"         );
		preloadCommand( "startVisitor"          );
	}
}
