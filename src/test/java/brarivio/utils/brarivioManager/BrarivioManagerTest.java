/*
 * Drives the Manager window from JUnit against site processes that start() launches once for the
 * whole class and reaches over RMI, sending action events for its menu items and buttons and
 * filling its dialogs on the event thread. Most tests first connect through the Connect dialog,
 * then poll with until() for the tree, the field list or the menu state to change, and check the
 * result on the site itself through direct RMI calls made with a guest signature. All tests share
 * one Manager window, so each relies on clear() closing every dialog and emptying the tree.
 * clear() also fails the test if the default uncaught-exception handler collected anything.
 */
package brarivio.utils.brarivioManager;

import brarivio.SiteProcess;
import brarivio.connect.BrarivioURL;
import brarivio.connect.ConnectManager;
import brarivio.connect.rmi.BrarivioRMI;
import brarivio.security.Signature;
import brarivio.site.Counter;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import symantec.itools.awt.MultiList;
import symantec.itools.awt.TreeNode;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.rmi.Naming;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/**
 * The Manager's menu jobs, run through its menu items and dialogs against site processes.
 */
public class BrarivioManagerTest {
    static SiteProcess one, two;
    static BrarivioRMI rmi1, rmi2;
    static Signature sig;
    static String cfg;
    static BrarivioManager manager;
    /**
     * Filled by the default handler from whichever thread throws, hence a synchronized Vector;
     * clear() copies and resets it after each test.
     */
    static List<Throwable> errors = new Vector<Throwable>();

    @BeforeClass
    public static void start() throws Exception {
	// as the README starts the Manager; the child JVMs it starts get this policy
	System.setProperty("java.security.policy", SiteProcess.POLICY);
	// Each site gets a fresh temporary home directory, so no state is carried over from earlier
	// runs.
	one = SiteProcess.site("mgt1", Files.createTempDirectory("site").toFile());
	two = SiteProcess.site("mgt2", Files.createTempDirectory("site").toFile());
	// The sites register under the names given to SiteProcess.site; the URL carries no port, so
	// the registry's default port is used.
	rmi1 = (BrarivioRMI) Naming.lookup("rmi://localhost/mgt1");
	rmi2 = (BrarivioRMI) Naming.lookup("rmi://localhost/mgt2");
	sig = new Signature(InetAddress.getLocalHost(), "guest");
	cfg = Counter.config();
	// Threads without their own handler, the event thread included, report here, so a menu job
	// that throws is recorded instead of only printed.
	Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
	EventQueue.invokeAndWait(() -> {
	    manager = new BrarivioManager();
	    manager.pack();
	    manager.setVisible(true);
	});
    }

    @AfterClass
    public static void stop() throws Exception {
	// The Manager is disposed before the sites stop.
	EventQueue.invokeAndWait(() -> manager.dispose());
	Thread.setDefaultUncaughtExceptionHandler(null);
	one.stop();
	two.stop();
    }

    /** No job may end in an exception on the event thread; then closes what a test left open and empties the tree. */
    @After
    public void clear() throws Exception {
	// Runs on the event thread so that no queued job changes the windows or the tree while they
	// are being cleared; the loop goes on until no root node is left.
	EventQueue.invokeAndWait(() -> {
	    for (Window w : Window.getWindows())
		if (w instanceof Dialog)
		    w.dispose();
	    while (manager.brarivioTree.getRootNode() != null)
		manager.brarivioTree.remove(manager.brarivioTree.getRootNode());
	});
	// A snapshot is taken before clearing, and the assertion message lists every exception it
	// holds.
	List<Throwable> seen = new Vector<Throwable>(errors);
	errors.clear();
	assertTrue(seen.toString(), seen.isEmpty());
    }

    static void menu(MenuItem item) {
	// A disabled item can't be chosen by a user, so the event is only sent when the item is
	// enabled.
	assertTrue(item.getLabel(), item.isEnabled());
	// Posted rather than dispatched: the event is handled later on the event thread, and the test
	// thread goes on to wait for what it causes.
	Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
    }

    static void press(Button b) {
	Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    static void until(Callable<Boolean> c) throws Exception {
	// Checks the condition every 100 ms for up to 20 seconds, then fails with "timed out"; an
	// exception from the condition ends the wait at once.
	for (long end = System.currentTimeMillis() + 20000; !c.call(); Thread.sleep(100))
	    assertTrue("timed out", System.currentTimeMillis() < end);
    }

    static <T extends Window> T window(Class<T> c) throws Exception {
	// A one-element array so the lambda can write to it; when several showing windows match, the
	// last one found is kept.
	Window[] found = new Window[1];
	until(() -> {
	    for (Window w : Window.getWindows())
		if (c.isInstance(w) && w.isShowing())
		    found[0] = w;
	    return found[0] != null;
	});
	return c.cast(found[0]);
    }

    /** The tree node at the path of captions (each a caption's start), or null. */
    static TreeNode node(String... path) {
	// Matches each caption by prefix, so "mgt1" would also match a caption "mgt10…". Example: for
	// ("//localhost/mgt1", "home") it moves along the roots' siblings to the mgt1 caption, then to
	// its first child, then along those siblings to "home".
	TreeNode n = manager.brarivioTree.getRootNode();
	for (int i = 0; n != null; )
	    if (n.getText().startsWith(path[i])) {
		if (++i == path.length)
		    return n;
		n = n.getChild();
	    } else
		n = n.getSibling();
	return null;
    }

    /** Selects a node as a user does with the keys: Up to the top, Down to each step, Right to open it. */
    static void select(String... path) throws Exception {
	// Fifty Up presses reach the top of any tree with at most 50 rows. Down then moves one row at
	// a time: on a match the next path element is sought, and Right first opens the matched node
	// so its children are the rows that follow.
	EventQueue.invokeAndWait(() -> {
	    BrarivioTree t = manager.brarivioTree;
	    for (int i = 0; i < 50; i++)
		key(t, KeyEvent.VK_UP);
	    int p = 0;
	    for (int i = 0; i < 50; i++) {
		TreeNode n = t.getSelectedNode();
		if (n != null && n.getText().startsWith(path[p])) {
		    if (++p == path.length)
			return;
		    key(t, KeyEvent.VK_RIGHT);
		}
		key(t, KeyEvent.VK_DOWN);
	    }
	    // Runs inside invokeAndWait, so this failure reaches the test as the cause of an
	    // InvocationTargetException.
	    fail("no node " + Arrays.toString(path));
	});
    }

    static void key(BrarivioTree t, int code) {
	// Dispatched synchronously, since select already runs on the event thread and needs each key
	// handled before it reads the selection.
	t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    /** The names in the field list. */
    static List<String> listed() throws Exception {
	// MultiList has no getter for its rows, so its private field is read. Each row is an Object[]
	// whose first cell is an Object[] holding the name at index 0.
	Field rows = MultiList.class.getDeclaredField("rows");
	rows.setAccessible(true);
	List<String> names = new Vector<String>();
	for (Object row : (Vector) rows.get(manager.brarivioList))
	    names.add((String) ((Object[]) ((Object[]) row)[0])[0]);
	return names;
    }

    static void connect(String hom) throws Exception {
	menu(manager.Connect);
	ConnectDlg d = window(ConnectDlg.class);
	EventQueue.invokeAndWait(() -> {
	    // The dialog's text fields are set on the event thread; the OK press is posted afterwards,
	    // so it sees both values.
	    d.homName.setText(hom);
	    d.userName.setText("root");
	});
	press(d.ok);
	// The connection counts as made only once the site's node appears in the tree.
	until(() -> node("//localhost/" + hom) != null);
    }

    static String describe(BrarivioRMI rmi, String path) throws Exception {
	// Asks the site itself, not the tree, so a check shows what really changed on the site.
	return (String) rmi.invoke(sig, path, "describe", null);
    }

    @Test
    public void connectShowsTheTreeAndTheSelectedObjectsFields() throws Exception {
	connect("mgt1");
	assertNotNull(node("//localhost/mgt1", "vicinity"));
	assertNotNull(node("//localhost/mgt1", "visitors"));
	select("//localhost/mgt1", "home");
	// listed() is called twice: once for the failure message and once for the check.
	assertTrue(listed().toString(), listed().containsAll(Arrays.asList("add()", "describe()", "id")));
	select("//localhost/mgt1");
	assertTrue(listed().toString(), listed().containsAll(Arrays.asList("addAPO()", "link()", "vicinity", "home")));
    }

    /** Two sites connected and a Connect cancelled: each site's own connection is used. */
    @Test
    public void disconnectAndShutdownActOnTheSelectedSite() throws Exception {
	// A site of its own, so Shutdown can end it without touching the shared sites; finally stops
	// it whether or not the test passes.
	SiteProcess three = SiteProcess.site("mgt3", Files.createTempDirectory("site").toFile());
	try {
	    connect("mgt3");
	    connect("mgt2");
	    menu(manager.Connect);
	    // The cancelled dialog must add nothing, and it must not change which connection each site
	    // node uses.
	    press(window(ConnectDlg.class).cancel);

	    select("//localhost/mgt2");
	    menu(manager.Disconnect);
	    until(() -> node("//localhost/mgt2") == null);

	    select("//localhost/mgt3");
	    menu(manager.Shutdown);
	    until(() -> node("//localhost/mgt3") == null);
	    // waitFor returns true only if the process ended within 20 seconds, i.e. Shutdown really
	    // stopped the site's JVM.
	    assertTrue(three.process.waitFor(20, TimeUnit.SECONDS));
	} finally {
	    three.stop();
	}
    }

    @Test
    public void updateShowsWhatChangedOnTheSite() throws Exception {
	connect("mgt1");
	// Added behind the Manager's back over RMI, so the tree only shows it after Update; finally
	// removes it so other tests start without it.
	rmi1.invoke(sig, "site", "addAPO", new Object[] {cfg, "later"});
	try {
	    assertNull(node("//localhost/mgt1", "home", "later"));
	    menu(manager.Update);
	    until(() -> node("//localhost/mgt1", "home", "later") != null);
	} finally {
	    rmi1.invoke(sig, "site", "removeAPO", new Object[] {"later"});
	}
    }

    @Test
    public void addAndRemoveAComponent() throws Exception {
	connect("mgt1");
	select("//localhost/mgt1", "home");
	menu(manager.AddAPO);
	AddAPODlg d = window(AddAPODlg.class);
	EventQueue.invokeAndWait(() -> {
	    d.APOName.setText("added");
	    d.configFileName.setText(cfg);
	});
	press(d.ok);
	until(() -> node("//localhost/mgt1", "home", "added") != null);
	// Confirms on the site that the component was added, not only in the tree.
	assertTrue(describe(rmi1, "home").contains("added"));

	select("//localhost/mgt1", "home", "added");
	menu(manager.RemoveAPO);
	until(() -> node("//localhost/mgt1", "home", "added") == null);
	assertFalse(describe(rmi1, "home").contains("added"));
    }

    @Test
    public void linkAndUnlinkASite() throws Exception {
	connect("mgt2");
	select("//localhost/mgt2", "vicinity");
	menu(manager.Link);
	LinkDlg d = window(LinkDlg.class);
	EventQueue.invokeAndWait(() -> {
	    d.brarivioURL.setText("rmi://localhost/mgt1");
	    d.siteAmbName.setText("linked");
	});
	press(d.ok);
	// Waits for a caption that starts with the link's name followed by " (//".
	until(() -> node("//localhost/mgt2", "vicinity", "linked (//") != null);
	assertTrue(describe(rmi2, "vicinity").contains("Name: linked "));

	select("//localhost/mgt2", "vicinity", "linked");
	menu(manager.Unlink);
	until(() -> node("//localhost/mgt2", "vicinity", "linked") == null);
	assertFalse(describe(rmi2, "vicinity").contains("Name: linked "));
    }

    @Test
    public void importAndUnimportAnAmbassador() throws Exception {
	// The component and a link from mgt2 to mgt1's site under the name "first" are made over RMI
	// before connecting, so the tree shows them on first load.
	rmi1.invoke(sig, "site", "addAPO", new Object[] {cfg, "shared"});
	rmi2.invoke(sig, "", "link", new Object[] {new BrarivioURL("brarivio://localhost/mgt1"), "site", "first"});
	try {
	    connect("mgt2");
	    select("//localhost/mgt2", "vicinity", "first", "home", "shared");
	    // Import must be enabled for a component reached through a linked site before it has been
	    // imported.
	    assertTrue(manager.Import.isEnabled());
	    menu(manager.Import);
	    // Unimport becoming enabled is the sign that the import has finished.
	    until(() -> manager.Unimport.isEnabled());
	    assertEquals(Boolean.TRUE, rmi2.invoke(sig, "vicinity.first.home.shared", "read", new Object[] {"installed"}));
	    assertTrue(listed().contains("increment()"));

	    menu(manager.Unimport);
	    until(() -> manager.Import.isEnabled());
	    // After Unimport, the site no longer has anything under "shared" in the linked home.
	    assertNull(rmi2.invoke(sig, "vicinity.first.home", "read", new Object[] {"shared"}));
	    assertTrue(listed().isEmpty());
	} finally {
	    // Cleanup undoes the link first and then removes the component from mgt1.
	    rmi2.invoke(sig, "site", "unlink", new Object[] {"first"});
	    rmi1.invoke(sig, "site", "removeAPO", new Object[] {"shared"});
	}
    }

    /** IOShell runs in its own JVM with the Manager's policy; the examples' appletviewer is missing. */
    @Test
    public void toolsRunInTheirOwnJvm() throws Exception {
	menu(manager.IOShell);
	ProcessHandle[] shell = new ProcessHandle[1];
	until(() -> {
	    // Finds the tool as a child process of this JVM by its main class among the command-line
	    // arguments; processes whose arguments can't be read count as having none.
	    Optional<ProcessHandle> p = ProcessHandle.current().children()
		.filter(c -> Arrays.asList(c.info().arguments().orElse(new String[0])).contains("brarivio.ioshell.ui.Browser")).findFirst();
	    shell[0] = p.orElse(null);
	    return shell[0] != null;
	});
	try {
	    // The child must get the same security policy that start() set for this JVM.
	    assertTrue(Arrays.asList(shell[0].info().arguments().get()).contains("-Djava.security.policy=" + SiteProcess.POLICY));
	    Thread.sleep(2000);
	    // Still alive after two seconds, so it did not stop right after launch.
	    assertTrue(shell[0].isAlive());
	} finally {
	    shell[0].destroy();
	}
	// The MessageDlg check runs once the shell has been destroyed; window() inside the condition
	// does its own waiting for the dialog.
	until(() -> window(MessageDlg.class).textArea.getText().contains("InterOperability Shell"));
	window(MessageDlg.class).dispose();

	menu(manager.SBalance);
	// The Distributed Balance example is expected to end in an exception, and its message names
	// it.
	until(() -> window(MessageDlg.class).textArea.getText().contains("\"Distributed Balance\" finished with exception"));
    }

    /** Start Brarivio and Start KShell run in the Manager's JVM. */
    @Test
    public void startBrarivioAndKShellInThisJvm() throws Exception {
	menu(manager.Brarivio);
	BrarivioDialog d = window(BrarivioDialog.class);
	// A fresh home directory for the site that the dialog starts inside this JVM under the name
	// mgt4.
	String home = Files.createTempDirectory("site").toString();
	EventQueue.invokeAndWait(() -> {
	    d.homeDir.setText(home);
	    d.configFile.setText(SiteProcess.CONFIG);
	    d.omsName.setText("mgt4");
	});
	press(d.ok);
	// KShell reads commands from System.in and prints to System.out, so both are replaced for the
	// test and restored in finally.
	InputStream in = System.in;
	PrintStream out = System.out;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	try {
	    // The site is up once mgt4 appears in the registry's list.
	    until(() -> Arrays.asList(Naming.list("rmi://localhost/")).toString().contains("/mgt4"));
	    // Two commands, fed as lines: describe the site, then quit.
	    System.setIn(new ByteArrayInputStream("describe site\nquit\n".getBytes()));
	    // Autoflush makes each println visible at once to the polling check below.
	    System.setOut(new PrintStream(printed, true));
	    menu(manager.KShell);
	    KShellDialog k = window(KShellDialog.class);
	    EventQueue.invokeAndWait(() -> k.homName.setText("mgt4"));
	    press(k.ok);
	    // The describe output names the site's class.
	    until(() -> printed.toString().contains("CLASS: brarivio.site.Site"));
	} finally {
	    System.setIn(in);
	    System.setOut(out);
	    ConnectManager.stop(sig);
	}
    }

    @Test
    public void aboutShowsAndCloses() throws Exception {
	menu(manager.About);
	AboutDialog d = window(AboutDialog.class);
	press(d.okButton);
	// The dialog counts as closed once it is no longer showing.
	until(() -> !d.isShowing());
    }

    /** Site > Exit (Ctrl+X) asks, and Yes (Space on the focused button) ends the Manager's JVM. */
    @Test
    public void exitEndsTheManager() throws Exception {
	// The shared Manager is hidden so that the new Manager process's window is the one under the
	// robot's click.
	EventQueue.invokeAndWait(() -> manager.setVisible(false));
	// A second Manager in its own JVM, so that Exit ending that JVM leaves this test run alive.
	SiteProcess other = SiteProcess.java(Collections.<String>emptyList(), "brarivio.utils.brarivioManager.BrarivioManager");
	try {
	    Robot robot = new Robot();
	    // Gives the new JVM time to show its window before any input is sent.
	    robot.delay(3000);
	    // Clicks at screen point 300,300, where the new window is expected, to give it the focus
	    // for the shortcut.
	    robot.mouseMove(300, 300);
	    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
	    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	    robot.keyPress(KeyEvent.VK_CONTROL);
	    robot.keyPress(KeyEvent.VK_X);
	    robot.keyRelease(KeyEvent.VK_X);
	    robot.keyRelease(KeyEvent.VK_CONTROL);
	    // Waits for the confirmation dialog, whose focused button answers the Space key.
	    robot.delay(1500);
	    robot.keyPress(KeyEvent.VK_SPACE);
	    robot.keyRelease(KeyEvent.VK_SPACE);
	    assertTrue(other.process.waitFor(20, TimeUnit.SECONDS));
	    // Exit must end the JVM with status 0.
	    assertEquals(0, other.process.exitValue());
	} finally {
	    other.stop();
	    // Shows the shared Manager again for the tests that follow.
	    EventQueue.invokeAndWait(() -> manager.setVisible(true));
	}
    }
}
