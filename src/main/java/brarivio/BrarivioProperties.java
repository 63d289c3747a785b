package brarivio;

import java.io.PrintStream;
import java.util.Properties;

/**
 * The properties of a site or a client: the defaults given (usually the system properties),
 * overridden by the keys of the configuration file loaded into it.
 */
public class BrarivioProperties extends Properties {
    public BrarivioProperties(Properties defaults) {
	super(defaults);
    }

    public static void printCopyrightMessage(PrintStream out) {
	out.println("BRARIVIO - Heterogeneous Autonomous Distributed objects interoperability Abstraction System");
	out.println("Copyright (c) BRARIVIO team");
    }
}
