/*
 * Drives a real site server end to end. Each test starts a site in its own JVM through
 * SiteProcess, then talks to it over RMI or by typing into separate KShell processes, and checks
 * both the replies and the files left in the site's home. The site field always holds the newest
 * running site, and tests reassign it after each restart. That way tearDown stops the live process
 * even when an assertion fails midway.
 */
package brarivio;

import brarivio.connect.rmi.BrarivioRMI;
import brarivio.object.BrarivioField;
import brarivio.security.Signature;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * The site server as its users run it: a process started with -home/-config/-name, reached over
 * RMI and through KShell.
 */
public class BrarivioTest {
    /**
     * Holds the most recently started site. It stays null if a test fails before starting one,
     * which is why tearDown checks it.
     */
    private SiteProcess site;

    @After
    public void tearDown() throws Exception {
	if (site != null)
	    site.stop();
    }

    /**
     * Tests pass "guest" for ordinary calls and "root" where the site must grant admin rights, as
     * shutdown does.
     */
    static Signature signature(String user) throws Exception {
	return new Signature(InetAddress.getLocalHost(), user);
    }

    @Test
    public void storedObjectsOutliveAShutdownOnlyAnAdminMayAsk() throws Exception {
	File home = Files.createTempDirectory("site").toFile();
	site = SiteProcess.site("bt1", home);
	BrarivioRMI rmi = (BrarivioRMI) Naming.lookup("rmi://localhost/bt1");
	assertTrue(((String) rmi.invoke(signature("guest"), "site", "describe", null)).contains("CLASS: brarivio.site.Site"));
	rmi.invoke(signature("guest"), "site", "add", new Object[] {BrarivioField.DATA_ITEM, "greeting", "hello"});

	// The guest's request is refused with false and the site keeps running, so the root request
	// that follows is the one that really stops it.
	assertFalse(rmi.shutdown(signature("guest"), 0));
	assertTrue(rmi.shutdown(signature("root"), 0));
	// waitFor returns false if the JVM is still alive after 20 seconds, so this proves the
	// shutdown ended the process before the table file is checked on disk.
	assertTrue(site.process.waitFor(20, TimeUnit.SECONDS));
	assertTrue(new File(home, "objects/bt1/system/ptable.object").exists());

	// Restarting with the same name and home reuses the stored objects. The RMI lookup must be
	// repeated because the old stub points at the dead process.
	site = SiteProcess.site("bt1", home);
	rmi = (BrarivioRMI) Naming.lookup("rmi://localhost/bt1");
	assertEquals("hello", rmi.invoke(signature("guest"), "site", "read", new Object[] {"greeting"}));

	// without its table the site rebuilds it from the object files
	assertTrue(rmi.shutdown(signature("root"), 0));
	assertTrue(site.process.waitFor(20, TimeUnit.SECONDS));
	// delete returns true only if the file existed, so this also proves the second shutdown wrote
	// the table again.
	assertTrue(new File(home, "objects/bt1/system/ptable.object").delete());
	site = SiteProcess.site("bt1", home);
	rmi = (BrarivioRMI) Naming.lookup("rmi://localhost/bt1");
	assertEquals("hello", rmi.invoke(signature("guest"), "site", "read", new Object[] {"greeting"}));
    }

    @Test
    public void kshellCommandsReachTheSite() throws Exception {
	site = SiteProcess.site("bt2", Files.createTempDirectory("site").toFile());
	// KShell reads these commands from standard input, and type closes that input after the last
	// one.
	SiteProcess shell = SiteProcess.java(Collections.<String>emptyList(), "brarivio.utils.kshell.KShell", "localhost", "bt2")
	    .type("help", "describe site", "getInfo site", "? describe", "perfRecord on", "perfShow HOM", "perfReset", "quit");
	assertTrue(shell.process.waitFor(30, TimeUnit.SECONDS));
	String out = shell.output();
	// The expected strings come from the commands' replies. Any "Exception" text anywhere in the
	// combined output fails the test.
	assertTrue(out, out.contains("startVisitor"));
	assertTrue(out, out.contains("CLASS: brarivio.site.Site"));
	assertTrue(out, out.contains("vicinity"));
	assertFalse(out, out.contains("Exception"));

	// the end of its input ends the shell as quit does
	SiteProcess ended = SiteProcess.java(Collections.<String>emptyList(), "brarivio.utils.kshell.KShell", "localhost", "bt2").type("getInfo site");
	assertTrue(ended.process.waitFor(30, TimeUnit.SECONDS));
	assertFalse(ended.output(), ended.output().contains("Exception"));

	// -Duser.name=guest runs this shell as guest. Its "shutdown 0" is therefore refused with the
	// permission message, and the site must stay alive.
	SiteProcess guest = SiteProcess.java(Arrays.asList("-Duser.name=guest"), "brarivio.utils.kshell.KShell", "localhost", "bt2")
	    .type("shutdown 0");
	assertTrue(guest.process.waitFor(30, TimeUnit.SECONDS));
	assertTrue(guest.output(), guest.output().contains("Unsufficient permissions"));
	assertTrue(site.process.isAlive());
    }
}
