/*
 * Runs two site processes, am1 and am2, each in its own temp home with a copy of the shipped
 * config that also lists amp. Each also gets its own amp.cfg setting the port (2101 or 2102) and,
 * for am2 only, gzip. After startup, a test component home.caller is added to each site over RMI.
 * Every test drives AMP traffic by invoking that component's call method through the sending
 * site's RMI stub, then checks the answer, the other site's state or the log files in each home.
 * Both sites are shared by all tests and stopped once at the end.
 */
package brarivio.connect.amp;

import brarivio.SiteProcess;
import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.connect.rmi.BrarivioRMI;
import brarivio.object.BrarivioField;
import brarivio.security.Signature;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * Two site processes that list amp in brarivio.protocols, each with its own amp.cfg (am2 gzips
 * large requests), call each other over amp://localhost:PORT/NAME.
 */
public class AMPTest {
    /**
     * The ports must match the amp.serverPort values written in startTwoSites, and the last path
     * segment is the site name.
     */
    static final String URL1 = "amp://localhost:2101/am1", URL2 = "amp://localhost:2102/am2";
    static File dir1, dir2;
    static SiteProcess am1, am2;
    static BrarivioRMI rmi1, rmi2;
    /**
     * Guest signature used for every RMI invocation. The caller component passes it on to its AMP
     * calls.
     */
    static Signature sig;

    @BeforeClass
    public static void startTwoSites() throws Exception {
	sig = new Signature(InetAddress.getLocalHost(), "guest");
	dir1 = Files.createTempDirectory("am1").toFile();
	dir2 = Files.createTempDirectory("am2").toFile();
	// start appends the receiverTimout line itself, so these strings carry only the port and gzip
	// settings and must each end in a newline.
	am1 = start(dir1, "am1", "amp.serverPort=2101\n");
	am2 = start(dir2, "am2", "amp.serverPort=2102\namp.enableGzip=true\n");
	rmi1 = caller("am1", dir1);
	rmi2 = caller("am2", dir2);
    }

    /** A site started in dir, with the shipped settings, amp added, and amp.cfg holding ampCfg. */
    static SiteProcess start(File dir, String name, String ampCfg) throws Exception {
	// The replace only works if the shipped config holds exactly "brarivio.protocols=rmi\n".
	// Otherwise the copy is unchanged and amp is not enabled.
	String cfg = new String(Files.readAllBytes(new File(SiteProcess.CONFIG).toPath()));
	Files.write(new File(dir, "brarivio.cfg").toPath(), cfg.replace("brarivio.protocols=rmi\n", "brarivio.protocols=rmi amp\n").getBytes());
	Files.write(new File(dir, "amp.cfg").toPath(), (ampCfg + "amp.receiverTimout=10\n").getBytes());
	// The working directory is set to dir so that the access.log, system.log and error.log files
	// the tests read appear in that site's home.
	SiteProcess site = SiteProcess.java(dir, Collections.<String>emptyList(), "brarivio.Brarivio",
	    "-home", dir.getPath(), "-config", new File(dir, "brarivio.cfg").getPath(), "-name", name);
	if (!site.waitFor("Brarivio site " + name + " started.", 30000)) {
	    // The process is stopped before failing so that a site that never printed its start line
	    // does not outlive the test class.
	    site.stop();
	    fail(site.output());
	}
	return site;
    }

    /** The site's RMI entry, after adding the test component home.caller. */
    static BrarivioRMI caller(String name, File dir) throws Exception {
	File cfg = new File(dir, "caller.cfg");
	// caller.cfg names the component class. addAPO reads it and installs the component as
	// "caller", reachable as home.caller.
	Files.write(cfg.toPath(), "apo.class=brarivio.connect.amp.AmpCaller\n".getBytes());
	BrarivioRMI rmi = (BrarivioRMI) Naming.lookup("rmi://localhost/" + name);
	rmi.invoke(sig, "site", "addAPO", new Object[] {cfg.getPath(), "caller"});
	return rmi;
    }

    @AfterClass
    public static void stopSites() throws Exception {
	// Sites are stopped in reverse order of start. The null checks cover a failure partway through
	// startTwoSites.
	if (am2 != null)
	    am2.stop();
	if (am1 != null)
	    am1.stop();
    }

    /**
     * The params go to home.caller's call method on the site behind rmi, so the AMP request leaves
     * from that site. For example, call(rmi1, URL2, "site", "read", args) makes am1 invoke read on
     * am2's site object.
     */
    static Object call(BrarivioRMI rmi, Object... params) throws Exception {
	return rmi.invoke(sig, "home.caller", "call", params);
    }

    static String read(File file) throws Exception {
	return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void kshellLinksASiteOverAmpByName() throws Exception {
	SiteProcess shell = SiteProcess.java(Collections.<String>emptyList(), "brarivio.utils.kshell.KShell", "localhost", "am1")
	    .type("link " + URL2 + " site am2link", "describe vicinity", "quit");
	assertTrue(shell.process.waitFor(60, TimeUnit.SECONDS));
	assertTrue(shell.output(), shell.output().contains("done"));
	assertTrue(shell.output(), shell.output().contains("Name: am2link"));
    }

    @Test
    public void callByIdReachesTheOtherSite() throws Exception {
	rmi2.invoke(sig, "site", "add", new Object[] {BrarivioField.DATA_ITEM, "where", "am2"});
	// The first call fetches am2's site id through the name "site", and the second addresses the
	// same object by that Id instead.
	Id id = (Id) call(rmi1, URL2, "site", "read", new Object[] {"id"});
	assertEquals("am2", call(rmi1, URL2, id, "read", new Object[] {"where"}));
    }

    @Test
    public void largeRequestsArriveWholeWithAndWithoutGzip() throws Exception {
	// The fixed seed 7 makes the 150000 bytes the same on every run.
	byte[] big = new byte[150000];
	new Random(7).nextBytes(big);
	// am1 has no gzip setting, so its access.log must not report compression, while am2's must for
	// the reverse direction. Reading the answer back from the receiving site proves the bytes
	// arrived whole both ways.
	assertEquals("kept", call(rmi1, URL2, "home.caller", "answer", new Object[] {big}));
	assertArrayEquals(big, (byte[]) rmi2.invoke(sig, "home.caller", "read", new Object[] {"answer"}));
	assertFalse(read(new File(dir1, "access.log")).contains("Request compression finished"));

	assertEquals("kept", call(rmi2, URL1, "home.caller", "answer", new Object[] {big}));
	assertArrayEquals(big, (byte[]) rmi1.invoke(sig, "home.caller", "read", new Object[] {"answer"}));
	assertTrue(read(new File(dir2, "access.log")).contains("Request compression finished"));
    }

    @Test
    public void asynchronousAnswerReachesTheCallback() throws Exception {
	// Clears answer first so the poll below cannot see a value left by an earlier test.
	rmi1.invoke(sig, "home.caller", "write", new Object[] {"answer", null});
	// Six arguments select the asynchronous invoke, which returns null at once. The reply arrives
	// later through home.caller's answer method.
	assertNull(call(rmi1, URL2, "site", "describe", null, "home.caller", "answer"));
	Object answer = null;
	// Polls up to 100 times, 100 ms apart (about 10 s), until the callback has stored something.
	for (int i = 0; i < 100 && answer == null; i++, Thread.sleep(100))
	    answer = rmi1.invoke(sig, "home.caller", "read", new Object[] {"answer"});
	assertTrue("" + answer, ("" + answer).contains("CLASS: brarivio.site.Site"));
    }

    @Test
    public void sentDataArrives() throws Exception {
	// The "send" form sends the data twice. am2 logs what it receives in its access.log, which is
	// polled for up to 5 s.
	call(rmi1, URL2, "send", 2, new Object[] {"sent-data"});
	for (int i = 0; i < 50 && !read(new File(dir2, "access.log")).contains("sent-data"); i++)
	    Thread.sleep(100);
	assertTrue(read(new File(dir2, "access.log")).contains("sent-data"));
    }

    @Test
    public void synchronousCallsStillAnswerAfterManySends() throws Exception {
	// the sends go to a port nobody serves, so that no datagram of am2 is lost in the rush; the
	// call right behind them gets an id of 200 or more
	for (int round = 0; round < 2; round++) {
	    // 200 sends per round go to port 2109. The synchronous call that follows must still get an
	    // answer from am2.
	    call(rmi1, "amp://localhost:2109/none", "send", 200, new Object[] {"data"});
	    assertNotNull("round " + round, call(rmi1, URL2, "site", "read", new Object[] {"id"}));
	}
    }

    @Test
    public void eachLogHasItsOwnFile() throws Exception {
	call(rmi1, URL2, "site", "read", new Object[] {"id"});
	assertTrue(read(new File(dir1, "system.log")).contains("AMP server started on port: 2101"));
	assertTrue(read(new File(dir1, "access.log")).contains("Request packaging"));
	assertFalse(read(new File(dir1, "error.log")).contains("Request packaging"));
    }

    @Test(timeout = 40000)
    public void aCallThatCannotBeSentEndsAtItsTimeout() throws Exception {
	// A host under .invalid cannot be resolved, so the call must come back null at its timeout.
	// The 40 s test timeout catches a hang.
	assertNull(call(rmi1, "amp://nosuchhost.invalid:2102/am2", "site", "read", new Object[] {"id"}));
    }

    @Test
    public void aMessageHoldingClassesOutsideTheProtocolIsRefused() throws Exception {
	// The payload is an ArrayList. The loop stops as soon as the data shows in the access log or
	// REJECTED shows in the error log, and the assertion then requires that the data never reached
	// the access log.
	call(rmi1, URL2, "send", 1, new Object[] {new ArrayList<String>(Collections.singletonList("refused-data"))});
	File access = new File(dir2, "access.log"), error = new File(dir2, "error.log");
	for (int i = 0; i < 50 && !read(access).contains("refused-data") && !read(error).contains("REJECTED"); i++)
	    Thread.sleep(100);
	assertFalse(read(access).contains("refused-data"));
    }

    @Test
    public void aMethodAnchorStaysOutOfThePath() throws Exception {
	// The fragment after # becomes the method, the first path segment the hom, and the remainder
	// the path.
	BrarivioURL url = new BrarivioURL("amp://localhost:2102/am2/home.caller#answer");
	assertEquals("am2", url.getHom());
	assertEquals("home.caller", url.getPath());
	assertEquals("answer", url.getMethod());
    }

    @Test
    public void idsPrintInDecimal() {
	// 255 must print as "255" in decimal.
	assertEquals("255", Id.toDecimalString(new Id(255)));
    }
}
