/*
 * Starts two site processes, ts1 and ts2, once for the whole class and drives them over RMI,
 * mostly with a guest signature. The tests cover adding and removing components from a
 * configuration file, linking ts2 to ts1, importing the counter's ambassador, notifications of new
 * components, ACL checks, the kshell client, and reaching a restarted site. Every call goes
 * through invoke(signature, path, method, params), where the path is a dotted route under the
 * site's root, such as home.counter or vicinity.one.home.counter. The sites are not restarted
 * between tests, so each test uses its own component and link names to keep the state it leaves
 * from clashing with another's.
 */
package brarivio.site;

import brarivio.SiteProcess;
import brarivio.connect.BrarivioURL;
import brarivio.connect.rmi.BrarivioRMI;
import brarivio.object.BrarivioField;
import brarivio.security.BrarivioSecurityException;
import brarivio.security.Signature;
import brarivio.security.TokenDomain;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * Two site processes: components, links, ambassadors, import and export, notifications.
 */
public class TwoSitesTest {
    /**
     * Shared by every test; started in startSites and stopped in stopSites.
     */
    static SiteProcess one, two;
    /**
     * Handles looked up in the local RMI registry under each site's name.
     */
    static BrarivioRMI rmi1, rmi2;
    static Signature sig;
    static String cfg;

    @BeforeClass
    public static void startSites() throws Exception {
	// Each site gets a fresh temporary home directory of its own.
	one = SiteProcess.site("ts1", Files.createTempDirectory("site").toFile());
	two = SiteProcess.site("ts2", Files.createTempDirectory("site").toFile());
	rmi1 = (BrarivioRMI) Naming.lookup("rmi://localhost/ts1");
	rmi2 = (BrarivioRMI) Naming.lookup("rmi://localhost/ts2");
	// The guest user is outside the ACLs that Counter puts on "owner" and "ownerIncrement", so
	// those members refuse calls made with this signature.
	sig = new Signature(InetAddress.getLocalHost(), "guest");
	// Written once and reused by every addAPO call in the class.
	cfg = Counter.config();
    }

    @AfterClass
    public static void stopSites() throws Exception {
	one.stop();
	two.stop();
    }

    /**
     * The dump is checked by substring. In "Name: one " the trailing space keeps a longer name
     * starting with "one" from matching.
     */
    static String describe(BrarivioRMI rmi, String path) throws Exception {
	return (String) rmi.invoke(sig, path, "describe", null);
    }

    @Test
    public void anImportedAmbassadorReachesItsComponent() throws Exception {
	rmi1.invoke(sig, "site", "addAPO", new Object[] {cfg, "counter"});
	assertTrue(describe(rmi1, "home").contains("counter"));
	// A new counter starts at 0, so incrementing by 5 answers 5.
	assertEquals(5, rmi1.invoke(sig, "home.counter", "increment", new Object[] {5}));

	// Linked from the root path "": the URL of ts1, its object "site", and "one", the local name
	// that ts1's ambassador gets under vicinity.
	rmi2.invoke(sig, "", "link", new Object[] {new BrarivioURL("brarivio://localhost/ts1"), "site", "one"});
	assertTrue(describe(rmi2, "vicinity").contains("Name: one "));
	assertTrue(describe(rmi2, "vicinity.one").contains("brarivio.site.SiteAmbassador"));

	rmi2.invoke(sig, "site", "import", new Object[] {"vicinity.one", "counter"});
	assertTrue(describe(rmi2, "vicinity.one.home.counter").contains("installed"));
	assertEquals(Boolean.TRUE, rmi2.invoke(sig, "vicinity.one.home.counter", "read", new Object[] {"installed"}));
	// The ambassador forwards increment to the origin, so 5 + 2 = 7. Reading count on ts1 at 156
	// proves that the origin's state changed, not a copy on ts2.
	assertEquals(7, rmi2.invoke(sig, "vicinity.one.home.counter", "increment", new Object[] {2}));
	assertEquals(7, rmi1.invoke(sig, "home.counter", "read", new Object[] {"count"}));

	// Undoes the setup in reverse order (unimport, unlink, removeAPO) and checks each step.
	rmi2.invoke(sig, "site", "unimport", new Object[] {"vicinity.one", "counter"});
	assertNull(rmi2.invoke(sig, "vicinity.one.home", "read", new Object[] {"counter"}));
	rmi2.invoke(sig, "site", "unlink", new Object[] {"one"});
	assertFalse(describe(rmi2, "vicinity").contains("Name: one "));
	rmi1.invoke(sig, "site", "removeAPO", new Object[] {"counter"});
	assertFalse(describe(rmi1, "home").contains("counter"));
    }

    @Test
    public void aLinkedSiteHearsOfNewComponents() throws Exception {
	// Once ts2's ambassador "first" is linked, components added on ts1 must show up in ts2's view
	// without an explicit import.
	rmi2.invoke(sig, "", "link", new Object[] {new BrarivioURL("brarivio://localhost/ts1"), "site", "first"});
	rmi1.invoke(sig, "site", "addAPO", new Object[] {cfg, "later"});
	assertTrue(describe(rmi2, "vicinity.first.home").contains("later"));
	// Removing "later" and adding it again under the same name must not fail.
	rmi1.invoke(sig, "site", "removeAPO", new Object[] {"later"});
	rmi1.invoke(sig, "site", "addAPO", new Object[] {cfg, "later"});

	BrarivioURL url2 = new BrarivioURL("brarivio://localhost/ts2");
	// The ambassador's id, together with ts2's URL, tells ts1 which registration to drop. After
	// that, "unheard" must not reach ts2.
	Object ambId = rmi2.invoke(sig, "vicinity.first", "read", new Object[] {"id"});
	rmi1.invoke(sig, "site", "unregister", new Object[] {url2, ambId});
	rmi1.invoke(sig, "site", "addAPO", new Object[] {cfg, "unheard"});
	assertFalse(describe(rmi2, "vicinity.first.home").contains("unheard"));
    }

    @Test
    public void theAclsOfDataItemsAndMethodsAreEnforced() throws Exception {
	rmi1.invoke(sig, "site", "addAPO", new Object[] {cfg, "guarded"});
	Signature alice = new Signature(InetAddress.getLocalHost(), "alice");
	assertEquals("alice", rmi1.invoke(alice, "home.guarded", "read", new Object[] {"owner"}));
	// "guarded" is a new component, so its count goes from 0 to 1.
	assertEquals(1, rmi1.invoke(alice, "home.guarded", "ownerIncrement", new Object[] {1}));
	// Both ACL-protected members must refuse the guest. The AssertionError thrown by fail is not a
	// BrarivioSecurityException, so the catch below does not swallow it.
	for (String method : new String[] {"read", "ownerIncrement"}) {
	    try {
		// read takes the field name "owner"; ownerIncrement takes the amount 1.
		rmi1.invoke(sig, "home.guarded", method, new Object[] {method.equals("read") ? "owner" : 1});
		fail(method + " by a user outside the ACL");
	    } catch (BrarivioSecurityException e) {
		assertEquals("Access denied", e.getMessage());
	    }
	}
	// Counter gives "owner" no write ACL, so the guest may overwrite it, and alice then reads
	// "bob".
	rmi1.invoke(sig, "home.guarded", "write", new Object[] {"owner", "bob"});
	assertEquals("bob", rmi1.invoke(alice, "home.guarded", "read", new Object[] {"owner"}));

	// a domain admits the hosts inside it alone
	byte[] ip = {10, 0, 0, 1};
	TokenDomain domain = new TokenDomain("lab.example.org");
	// getByAddress attaches the given host name without any lookup, so these names need not exist.
	// A name that merely continues past lab.example.org must not match.
	assertTrue(domain.match(new Signature(InetAddress.getByAddress("pc1.lab.example.org", ip), "bob")));
	assertFalse(domain.match(new Signature(InetAddress.getByAddress("pc1.lab.example.org.other.org", ip), "bob")));
    }

    @Test
    public void kshellCommandsWorkOnTwoSites() throws Exception {
	// Runs KShell as a separate JVM against ts1 and types the commands in order. The output must
	// show both SiteAmbassador and CounterAmb.
	SiteProcess shell = SiteProcess.java(Collections.<String>emptyList(), "brarivio.utils.kshell.KShell", "localhost", "ts1")
	    .type("addAPO " + cfg + " shown", "getAmbassador", "export shown", "quit");
	// The timed waitFor answers false if the shell is still running after 30 seconds, so a hung
	// shell fails the test instead of blocking it.
	assertTrue(shell.process.waitFor(30, TimeUnit.SECONDS));
	String out = shell.output();
	assertTrue(out, out.contains("CLASS: brarivio.site.SiteAmbassador"));
	assertTrue(out, out.contains("CLASS: brarivio.site.CounterAmb"));

	// A second shell, on ts2, links to ts1 as k1 and imports "shown". Success is judged by the
	// absence of "Exception" in its output and by the installed mark.
	shell = SiteProcess.java(Collections.<String>emptyList(), "brarivio.utils.kshell.KShell", "localhost", "ts2")
	    .type("link brarivio://localhost/ts1 site k1", "import vicinity.k1 shown", "quit");
	assertTrue(shell.process.waitFor(30, TimeUnit.SECONDS));
	assertFalse(shell.output(), shell.output().contains("Exception"));
	assertEquals(Boolean.TRUE, rmi2.invoke(sig, "vicinity.k1.home.shown", "read", new Object[] {"installed"}));
    }

    @Test
    public void aRestartedSiteIsReachedAgain() throws Exception {
	// The same home directory serves both runs of ts3.
	File home = Files.createTempDirectory("site").toFile();
	SiteProcess three = SiteProcess.site("ts3", home);
	BrarivioURL url3 = new BrarivioURL("brarivio://localhost/ts3");
	try {
	    // The URL form of invoke makes ts2 reach ts3 on the test's behalf.
	    assertTrue(((String) rmi2.invoke(sig, url3, "site", "describe", null)).contains("CLASS: brarivio.site.Site"));
	    three.stop();
	    // "three" is reassigned, so the finally block stops whichever process is current.
	    three = SiteProcess.site("ts3", home);
	    try {
		// The outcome of this call is deliberately left unchecked; only the call after it must
		// succeed.
		rmi2.invoke(sig, url3, "site", "describe", null);
	    } catch (Exception e) {
		// the handle to the stopped process fails once
	    }
	    assertTrue(((String) rmi2.invoke(sig, url3, "site", "describe", null)).contains("CLASS: brarivio.site.Site"));
	} finally {
	    three.stop();
	}
    }
}
