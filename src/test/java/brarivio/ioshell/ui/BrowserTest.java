/*
 * Drives the IOShell GUI inside the test JVM against a site process. Browser windows are created,
 * the login dialog is answered by pressing its OK button, and input lines are entered by
 * dispatching ActionEvents on the AWT event thread; the console text is then polled for results.
 * The location bar switches the evaluator between local, a site and a COO. Every window is
 * disposed after each test, and history.ini in the working directory is deleted at the end only if
 * it did not exist before.
 */
package brarivio.ioshell.ui;

import brarivio.SiteProcess;
import brarivio.ioshell.AppletGUI;
import brarivio.isl.Evaluator;
import brarivio.security.AccessDialog;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import static org.junit.Assert.*;

/**
 * The IOShell as its user drives it (under Xvfb): login, the console, the location bar.
 */
public class BrowserTest {
    static SiteProcess site;
    static final File HISTORY = new File("history.ini");
    static boolean hadHistory;

    @BeforeClass
    public static void startSite() throws Exception {
	// Remembers whether history.ini was there before, so stopSite does not delete a file the tests
	// did not create.
	hadHistory = HISTORY.exists();
	// The IOShell installs an RMI security manager; its start command passes this policy.
	System.setProperty("java.security.policy", SiteProcess.POLICY);
	site = SiteProcess.site("il6", Files.createTempDirectory("site").toFile());
    }

    @AfterClass
    public static void stopSite() throws Exception {
	site.stop();
	if (!hadHistory)
	    HISTORY.delete();
    }

    @After
    public void closeWindows() {
	// Disposes every window of this JVM so the next test's login finds only its own dialog.
	for (Window w : Window.getWindows())
	    w.dispose();
    }

    /** Presses OK in the login dialog once it shows. */
    static void login() throws Exception {
	// Checks up to 300 times, 100 ms apart (about 30 s), for a showing AccessDialog. Only the
	// dialog's direct children are searched for the OK button.
	for (int i = 0; i < 300; i++) {
	    for (Window w : Window.getWindows())
		if (w instanceof AccessDialog && w.isShowing())
		    for (Component c : ((Container) w).getComponents())
			if (c instanceof Button && ((Button) c).getLabel().equals("OK")) {
			    press((Button) c);
			    return;
			}
	    Thread.sleep(100);
	}
	fail("no login dialog");
    }

    static void press(final Button b) throws Exception {
	// invokeAndWait runs the dispatch on the event thread and returns only after the button's
	// listeners have run.
	EventQueue.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())));
    }

    static void type(final ISL_Frame f, final String line) throws Exception {
	// The ActionEvent's command string carries the line, as if it had been typed into the field
	// and entered.
	EventQueue.invokeAndWait(() -> f.inputLine.dispatchEvent(new ActionEvent(f.inputLine, ActionEvent.ACTION_PERFORMED, line)));
    }

    static void awaitConsole(ISL_Frame f, String text) throws Exception {
	// Polls for up to 30 s. On failure the assertion message shows the whole console.
	for (int i = 0; i < 300 && !f.islConsole.getText().contains(text); i++)
	    Thread.sleep(100);
	assertTrue(f.islConsole.getText(), f.islConsole.getText().contains(text));
    }

    static void go(Browser b, String url) throws Exception {
	b.address.setText(url);
	press(b.connect);
	// After connect the title names the URL. A bad address gives "Ioshell: Error" instead, as the
	// mistyped-address test checks.
	assertEquals("Ioshell: " + url, b.getTitle());
    }

    /** A Browser started and logged in as its main does. */
    static Browser started() throws Exception {
	final Browser b = new Browser();
	// init runs on its own thread because it waits for the login. login presses OK from this
	// thread, then join waits up to 30 s.
	Thread init = new Thread(() -> b.init(new String[0]));
	init.start();
	login();
	init.join(30000);
	return b;
    }

    @Test
    public void theIOShellEvaluatesLocallyOnASiteAndOnACoo() throws Exception {
	Browser b = started();
	press(b.clearButton);
	type(b, "(+ 100 23)");
	// Results appear on their own line. The surrounding newlines keep, for example, 123 from
	// matching inside other text.
	awaitConsole(b, "\n123\n");
	type(b, "(parallel (* 2 3) (string-append \"a\" \"b\"))");
	awaitConsole(b, "\n(6 ab)\n");

	go(b, "brarivio://localhost/il6");
	// add-coo on local-ioo, the site's object, creates home.coo1. The console prints it as a Coo
	// whose path is site.home.coo1.
	type(b, "(add-coo local-ioo (quote (define (sq x) (* x x))) \"coo1\")");
	awaitConsole(b, "#<class brarivio.isl.interop.Coo {path: site.home.coo1;");
	// As with the later press, this returns the shell to the local evaluator before the COO
	// address is entered.
	press(b.connect);
	go(b, "brarivio://localhost/il6/home.coo1");
	type(b, "(sq 7)");
	awaitConsole(b, "\n49\n");

	// back to the local evaluator, then a second connect to the COO
	press(b.connect);
	type(b, "(* 6 7)");
	awaitConsole(b, "\n42\n");
	go(b, "brarivio://localhost/il6/home.coo1");
	type(b, "(sq 8)");
	awaitConsole(b, "\n64\n");
	press(b.connect);
    }

    @Test
    public void aMistypedCooAddressLeavesTheNextCooConnectWorking() throws Exception {
	Browser b = started();
	go(b, "brarivio://localhost/il6");
	type(b, "(add-coo local-ioo (quote (define n 5)) \"coo2\")");
	awaitConsole(b, "#<class brarivio.isl.interop.Coo {path: site.home.coo2;");
	press(b.connect);
	// The mistyped path must set the error title. The go that follows shows that a later COO
	// connect still works.
	b.address.setText("brarivio://localhost/il6/home.nosuch");
	press(b.connect);
	assertEquals("Ioshell: Error", b.getTitle());
	go(b, "brarivio://localhost/il6/home.coo2");
	type(b, "n");
	awaitConsole(b, "\n5\n");
	press(b.connect);
    }

    @Test
    public void aLoadWaitsForAnUnfinishedExpression() throws Exception {
	File prog = File.createTempFile("prog", ".isl");
	prog.deleteOnExit();
	FileWriter w = new FileWriter(prog);
	w.write("(define loaded 7)\n");
	w.close();
	// A bare frame with its own Evaluator, needing neither a Browser nor a login.
	ISL_Frame f = new ISL_Frame();
	f.init();
	new Evaluator(f).start();
	// "(+ 1" is incomplete, so the load issued next must wait until "2)" completes it. Then 3 is
	// printed and the loaded definition gives 7.
	type(f, "(+ 1");
	awaitConsole(f, "(+ 1\n");
	f.load(prog.getPath());
	type(f, "2)");
	awaitConsole(f, "\n3\n");
	type(f, "loaded");
	awaitConsole(f, "\n7\n");
    }

    @Test
    public void anAppletOpensTheIOShell() throws Exception {
	final AppletGUI applet = new AppletGUI();
	// The applet sits in a Frame. init and start run on a separate thread because they wait for
	// the login dialog.
	new Frame().add(applet);
	Thread init = new Thread(() -> {
		applet.init();
		applet.start();
	});
	init.start();
	login();
	init.join(30000);
	boolean shown = false;
	// Looks for a Browser window that is showing with the "Not Connected" title, which is the one
	// the applet opens.
	for (Window w : Window.getWindows())
	    shown |= w instanceof Browser && w.isShowing() && ((Frame) w).getTitle().equals("Ioshell: Not Connected");
	assertTrue(shown);
    }
}
