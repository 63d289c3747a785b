/*
 * Drives the ACL Builder's AWT interface the way a user would, without a robot: it opens the
 * editor, finds windows by class as they come up, and dispatches mouse and action events on the
 * event thread. Each test registers a listener that stores the ACL the editor hands back, and
 * later asserts on that result. An action that opens a dialog is posted with invokeLater, so the
 * test thread is not held up by it and can await the dialog and answer it. The helpers poll for
 * windows and conditions for about ten seconds. shape renders a tree as text such as
 * AND(a,NOT(b)), so a whole structure is compared as one string.
 */
package brarivio.utils.aclbuilder;

import brarivio.security.ACL;
import brarivio.utils.aclbuilder.acl.ACLInnerFormat;
import brarivio.utils.aclbuilder.acl.models.OpenDomainModel;
import brarivio.utils.aclbuilder.acl.views.CustomView;
import brarivio.utils.aclbuilder.acl.views.View;
import brarivio.utils.aclbuilder.common.gui.OneButtonDialog;
import brarivio.utils.aclbuilder.common.gui.OptionDialog;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;
import brarivio.utils.aclbuilder.common.gui.SimulationDialog;
import brarivio.utils.aclbuilder.common.gui.TwoButtonDialog;
import brarivio.utils.aclbuilder.common.tree.DefaultTreeImp;
import brarivio.utils.aclbuilder.common.tree.Tree;
import brarivio.utils.aclbuilder.convertor.ConvertorTest;
import org.junit.After;
import org.junit.Test;

import javax.tools.ToolProvider;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The ACL Builder under a display: its frame opened as the wizard opens it (ACLEditor.run on the
 * AWT thread), views dragged with mouse events, modal dialogs answered as a user would.
 */
public class ACLBuilderTest {
    /**
     * Filled by the editor's listener on the event thread.
     */
    private ACL m_resultACL;
    private ACLInnerFormat m_result;
    /**
     * Set last, so once waitFor sees it true, the other two fields have been written.
     */
    private boolean m_notified;

    @After
    public void tearDown() throws Exception {
	// Disposes every window, including dialogs left open by a failed test. Otherwise the next
	// test's await could find a stale window of the same class.
	onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    private MainFrame open(ACLInnerFormat initial) throws Exception {
	// With null, the editor opens with an empty field.
	ACLEditor editor = new ACLEditor(initial);
	editor.addACLListener((acl, inner) -> { m_resultACL = acl; m_result = inner; m_notified = true; });
	onEdt(editor::run);
	// Returns once the main frame is showing.
	return await(MainFrame.class);
    }

    @Test
    public void dragAndDropBuildsTheAclAndExitHandsItBack() throws Exception {
	MainFrame frame = open(null);
	List<View> palette = views(frame.m_toolBar);
	// The palette holds nine built-in views. By the trailing comments, index 0 is AND, 2 NOT, 5
	// domain and 6 user.
	assertEquals(9, palette.size());
	// The first drop, on the empty field, makes AND the root. Each later drop onto a node's centre
	// adds a child to that node.
	drag(palette.get(0), frame.m_editField, new Point(100, 30));              // AND
	drag(palette.get(6), frame.m_editField, center(node(frame, 0)));         // user
	// NOT becomes the root's second child (0, 1), so the domain dropped on node(0, 1) lands inside
	// NOT.
	drag(palette.get(2), frame.m_editField, center(node(frame, 0)));         // NOT
	drag(palette.get(5), frame.m_editField, center(node(frame, 0, 1)));      // domain
	assertEquals("AND(user (editable),NOT(domain (editable)))", shape(frame.m_editField.getTree()));

	// Posted with invokeLater because it opens the properties window. fill leaves the first text
	// field as it is and types into the next two.
	EventQueue.invokeLater(node(frame, 0, 0)::showProperties);
	PropertiesWindow properties = await(PropertiesWindow.class);
	fill(properties, null, "secret", "alice");
	press(properties, "OK");

	EventQueue.invokeLater(frame.getOptionsManager()::confirmationsWindow);
	OptionDialog options = await(OptionDialog.class);
	// With this option off, exit at 327 ends without the two save questions that the second test
	// has to answer.
	onEdt(() -> ((Checkbox) find(options, Checkbox.class, "Exit without save")).setState(false));
	press(options, "OK");

	onEdt(frame::exit);
	waitFor(() -> m_notified);
	assertEquals("AND(user (editable),NOT(domain (editable)))", shape(m_result.getTree()));
	// ConvertorTest.signature always names alice. The NOT(domain) branch must reject the localhost
	// address and admit "elsewhere", and the user gate must require "secret".
	assertTrue(m_resultACL.match(ConvertorTest.signature("elsewhere", 2, "secret", 1)));
	assertFalse(m_resultACL.match(ConvertorTest.signature("localhost", 1, "secret", 1)));
	assertFalse(m_resultACL.match(ConvertorTest.signature("elsewhere", 2, "wrong", 1)));
    }

    @Test
    public void aSubtreeDroppedOnThePaletteBecomesACustomGateAndDeleteRemovesOne() throws Exception {
	MainFrame frame = open(new ACLInnerFormat(ConvertorTest.sample()));
	// Dropping node (0, 1), the NOT subtree of the sample, onto the palette removes it from the
	// tree and adds a custom gate after the nine built-ins. AND(user, NOT(domain), ID) becomes
	// AND(user, ID).
	drag(node(frame, 0, 1), frame.m_toolBar, new Point(60, 360));
	assertEquals("AND(user (editable),ID)", shape(frame.m_editField.getTree()));
	View custom = views(frame.m_toolBar).get(9);
	assertTrue(custom instanceof CustomView);
	drag(custom, frame.m_editField, center(node(frame, 0)));
	assertEquals("AND(user (editable),ID,Custom)", shape(frame.m_editField.getTree()));

	View user = node(frame, 0, 0);
	// A press followed by a release selects the view, which is what the delete menu item acts on.
	onEdt(() -> {
	    user.dispatchEvent(mouse(user, MouseEvent.MOUSE_PRESSED, 5, 5));
	    user.dispatchEvent(mouse(user, MouseEvent.MOUSE_RELEASED, 5, 5));
	});
	assertSame(user, frame.m_editField.m_selectedView);
	// Deleting asks for confirmation, so the action is posted and the dialog is answered with Yes.
	EventQueue.invokeLater(() -> action(frame.m_editField.m_deleteMenuItem));
	press(await(TwoButtonDialog.class), "Yes");
	waitFor(() -> "AND(ID,Custom)".equals(shape(frame.m_editField.getTree())));

	EventQueue.invokeLater(frame::exit);
	// Here exit asks two questions, both answered No, before the listener fires.
	press(await(TwoButtonDialog.class), "No");      // save the ACL before closing?
	press(await(TwoButtonDialog.class), "No");      // save the workspace before closing?
	waitFor(() -> m_notified);
	// The custom gate is handed back expanded into the subtree it was made from.
	assertEquals("AND(ID,NOT(domain (editable)))", shape(m_result.getTree()));
    }

    @Test
    public void savedInEachFormatItOpensAgainAndTheSourceCompiles() throws Exception {
	File dir = Files.createTempDirectory("aclfiles").toFile();
	MainFrame frame = open(new ACLInnerFormat(ConvertorTest.sample()));
	// Saved for comparison with the tree after the inner format is reopened.
	String sample = shape(frame.m_editField.getTree());
	// Each save brings up a FileDialog, which answerFile fills with a name in the temporary
	// directory.
	EventQueue.invokeLater(frame.getACLManager()::saveAsInnerFormat);
	answerFile(dir, "sample.aef");
	EventQueue.invokeLater(frame.getACLManager()::saveAsACL);
	answerFile(dir, "sample.acl");
	EventQueue.invokeLater(frame.getACLManager()::saveAsSourceCode);
	answerFile(dir, "SampleAcl.java");
	File source = new File(dir, "SampleAcl.java");
	// Waits until the source has been written, then compiles it against the test classpath; 0
	// means the compiler reported no errors.
	waitFor(() -> source.length() > 0);
	assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
	    "-cp", System.getProperty("java.class.path"), "-d", dir.getPath(), source.getPath()));

	EventQueue.invokeLater(frame.getACLManager()::openACL);
	answerFile(dir, "sample.acl");
	// Reopened from the .acl format, the gates come back "not editable" and in a different form,
	// yet they must match the same signatures.
	waitFor(() -> "AND(user (not editable),NOT(domain (not editable)),ID)".equals(shape(frame.m_editField.getTree())));
	ConvertorTest.assertMatchesLikeTheSample(frame.getACLManager().getResultACL());

	EventQueue.invokeLater(frame.getACLManager()::openInnerFormat);
	answerFile(dir, "sample.aef");
	// The inner format restores the exact shape, editability included.
	waitFor(() -> sample.equals(shape(frame.m_editField.getTree())));
    }

    @Test
    public void aFileThatIsNoTreeOpensNothingAndAnUnknownDomainIsNotSavedAsAnotherAcl() throws Exception {
	File dir = Files.createTempDirectory("aclbad").toFile();
	// A valid serialization stream whose object is a String and not a tree.
	try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "text.aef")))) {
	    out.writeObject("not a tree");
	}
	Tree tree = ConvertorTest.sample();
	// The .invalid top-level domain is reserved and never resolves.
	tree.addChild(new DefaultTreeImp(new OpenDomainModel("no.such.host.invalid")));
	MainFrame frame = open(new ACLInnerFormat(tree));
	String shape = shape(frame.m_editField.getTree());
	EventQueue.invokeLater(frame.getACLManager()::openInnerFormat);
	answerFile(dir, "text.aef");
	// Opening the bad file shows a single error dialog and must leave the tree as it was (checked
	// at 407).
	press(await(OneButtonDialog.class), "Ok");      // wrong format

	// The unresolvable domain makes saving as an ACL stop after two messages, without asking for a
	// file.
	EventQueue.invokeLater(frame.getACLManager()::saveAsACL);
	OneButtonDialog unknown = await(OneButtonDialog.class);
	assertTrue(labels(unknown).startsWith("Some domain is unreachable."));
	press(unknown, "Ok");
	press(await(OneButtonDialog.class), "Ok");      // not a valid ACL: no file is asked for
	assertEquals(shape, shape(frame.m_editField.getTree()));
    }

    @Test
    public void aWorkspaceKeepsThePaletteWithItsCustomGates() throws Exception {
	File dir = Files.createTempDirectory("aclws").toFile();
	MainFrame frame = open(new ACLInnerFormat(ConvertorTest.sample()));
	// Makes a custom gate from the NOT subtree before the workspace is saved.
	drag(node(frame, 0, 1), frame.m_toolBar, new Point(60, 360));
	EventQueue.invokeLater(frame.getWorkSpaceManager()::saveAs);
	answerFile(dir, "palette.prj");
	waitFor(() -> new File(dir, "palette.prj").length() > 0);

	// Closing the workspace puts the palette back to the nine built-ins; reopening it must bring
	// back the tenth, custom gate.
	onEdt(frame.getWorkSpaceManager()::close);
	assertEquals(9, views(frame.m_toolBar).size());
	EventQueue.invokeLater(frame.getWorkSpaceManager()::open);
	answerFile(dir, "palette.prj");
	waitFor(() -> views(frame.m_toolBar).size() == 10);
	// The custom gate keeps the subtree it was made from.
	assertEquals("NOT(domain (editable))", shape(((brarivio.utils.aclbuilder.acl.models.CustomModel)
	    views(frame.m_toolBar).get(9).getModel()).getTree()));
    }

    @Test
    public void simulationAboutAndExitWithoutSave() throws Exception {
	Tree tree = ConvertorTest.sample();
	// Removing child 1 drops NOT(domain) and leaves the tree that the trailing comment names.
	tree.removeChild((Tree) tree.getChildren().elementAt(1));       // AND(user alice/secret, ID 1f)
	ACLInnerFormat initial = new ACLInnerFormat(tree);
	MainFrame frame = open(initial);
	// The expected texts match the dialog's wording character for character. Only the id differs
	// between the two runs: 1f is in the ACL, 20 is not.
	assertEquals("is  contained", simulate(frame, "alice", "secret", "localhost", "1f"));
	assertEquals("is NOT contained", simulate(frame, "alice", "secret", "localhost", "20"));

	EventQueue.invokeLater(frame.getMessageManager()::about);
	OneButtonDialog about = await(OneButtonDialog.class);
	assertTrue(labels(about).startsWith("Acl Editor for Brarivio System"));
	press(about, "Ok");

	// Triggers the last item of the first menu. The editor hands back the very object it was
	// opened with, which assertSame checks.
	onEdt(() -> action(frame.m_menuBar.getMenu(0).getItem(frame.m_menuBar.getMenu(0).getItemCount() - 1)));
	waitFor(() -> m_notified);
	assertSame(initial, m_result);
    }

    @Test
    public void aPressOnTheSubstituteOfADraggedViewLeavesTheDragGoing() throws Exception {
	// Pressing and dragging a palette view puts a substitute in its place. A press on that
	// substitute must not end the drag, so the substitute stays attached to its parent.
	View and = views(open(null).m_toolBar).get(0);
	onEdt(() -> {
	    and.dispatchEvent(mouse(and, MouseEvent.MOUSE_PRESSED, 25, 25));
	    and.dispatchEvent(mouse(and, MouseEvent.MOUSE_DRAGGED, 30, 30));
	    and.m_substitute.dispatchEvent(mouse(and.m_substitute, MouseEvent.MOUSE_PRESSED, 5, 5));
	});
	assertNotNull(and.m_substitute.getParent());
    }

    @Test
    public void aDialogBuiltWithATitleTakesItsText() throws Exception {
	OneButtonDialog dialog = new OneButtonDialog(new Frame(), "Title", false);
	// setText splits the text at newlines into separate labels, which labels joins with spaces.
	onEdt(() -> dialog.setText("one\ntwo"));
	assertEquals("one two", labels(dialog));
    }

    private String simulate(MainFrame frame, String user, String password, String domain, String id) throws Exception {
	// The simulation item opens a dialog, so it is posted and not run with onEdt.
	EventQueue.invokeLater(() -> action(frame.getToolsManager().m_simulationMenuItem));
	SimulationDialog dialog = await(SimulationDialog.class);
	// The null leaves the fourth text field untouched; the id goes into the fifth.
	fill(dialog, user, password, domain, null, id);
	press(dialog, "OK");
	OneButtonDialog result = await(OneButtonDialog.class);
	String text = labels(result);
	press(result, "Ok");
	// Waits until the result dialog has gone, so a later await does not return this same dialog.
	waitFor(() -> !result.isShowing());
	// Keeps only the verdict phrase. This relies on labels returning a single line, since "." does
	// not match line breaks.
	return text.replaceAll(".*(is  contained|is NOT contained).*", "$1");
    }

    // ---- helpers ---------------------------------------------------------------------------

    static void onEdt(Runnable r) throws Exception {
	// Blocks until r has run on the event thread. An exception thrown by r comes back wrapped in
	// an InvocationTargetException.
	EventQueue.invokeAndWait(r);
    }

    /**
     * Lets a condition throw checked exceptions.
     */
    interface Condition { boolean holds() throws Exception; }

    static void waitFor(Condition c) throws Exception {
	// Polls up to 100 times at 100 ms intervals, about ten seconds in all.
	for (int i = 0; i < 100 && !c.holds(); i++) Thread.sleep(100);
	onEdt(() -> {});    // the event that made it hold ends: what it writes is written whole
	// If the condition never held, the test fails here.
	assertTrue(c.holds());
    }

    /** The showing window of that class, once it has come up. */
    static <T extends Window> T await(Class<T> type) throws Exception {
	// Requires the exact class, so waiting for a OneButtonDialog never returns a TwoButtonDialog
	// or a subclass of the one asked for.
	for (int i = 0; i < 100; i++) {
	    for (Window w : Window.getWindows())
		if (w.getClass() == type && w.isShowing()) return type.cast(w);
	    Thread.sleep(100);
	}
	throw new AssertionError("no " + type.getSimpleName() + " came up");
    }

    /** Answers the file dialog that comes up with dir/name, as choosing it and OK would. */
    static void answerFile(File dir, String name) throws Exception {
	FileDialog fd = await(FileDialog.class);
	// The three steps run in one event, so directory and file are set before the code that showed
	// the dialog goes on to read them.
	onEdt(() -> { fd.setVisible(false); fd.setDirectory(dir.getPath()); fd.setFile(name); });
    }

    static List<View> views(Container c) {
	List<View> views = new ArrayList<>();
	// Collects only the direct View children, in component order; the palette indexes used by the
	// tests follow this order.
	for (Component comp : c.getComponents()) if (comp instanceof View) views.add((View) comp);
	return views;
    }

    /** The view of the field's tree at the path of child indexes (the first is the root's 0). */
    static View node(MainFrame frame, int... path) {
	// path[0] stands for the root itself. Each later index picks a child, so (0, 1) is the root's
	// second child.
	Tree t = frame.m_editField.m_viewsTree;
	for (int i = 1; i < path.length; i++) t = (Tree) t.getChildren().elementAt(path[i]);
	return (View) t.getData();
    }

    static Point center(View v) {
	// Uses the view's position within its parent, so it fits a drop target that is the view's own
	// container.
	return new Point(v.getX() + v.getWidth() / 2, v.getY() + v.getHeight() / 2);
    }

    /**
     * A node prints its data and, if it has children, lists them in parentheses. For example, AND
     * over user and NOT(domain) gives "AND(user (editable),NOT(domain (editable)))"; a null tree
     * gives "".
     */
    static String shape(Tree t) {
	if (t == null) return "";
	StringBuilder s = new StringBuilder(String.valueOf(t.getData()));
	for (int i = 0; i < t.getChildren().size(); i++)
	    s.append(i == 0 ? "(" : ",").append(shape((Tree) t.getChildren().elementAt(i)));
	return s.append(t.getChildren().isEmpty() ? "" : ")").toString();
    }

    static MouseEvent mouse(View v, int id, int x, int y) {
	// A left-button event with the button held and a click count of 1, not a popup trigger.
	return new MouseEvent(v, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1);
    }

    /** Presses the view's middle and drags it in steps to point of target, then releases it. */
    static void drag(View v, Container target, Point point) throws Exception {
	onEdt(() -> {
	    // Works in screen coordinates, so the view and the target may sit in different containers.
	    Point from = v.getLocationOnScreen(), to = target.getLocationOnScreen();
	    int x0 = v.getWidth() / 2, y0 = v.getHeight() / 2;
	    // The offset moves the pressed middle of the view onto the target point. With dx = 100 the
	    // ten steps pass through x0 + 10, x0 + 20, and so on up to x0 + 100.
	    int dx = to.x + point.x - from.x - x0, dy = to.y + point.y - from.y - y0;
	    v.dispatchEvent(mouse(v, MouseEvent.MOUSE_PRESSED, x0, y0));
	    for (int i = 1; i <= 10; i++)
		v.dispatchEvent(mouse(v, MouseEvent.MOUSE_DRAGGED, x0 + dx * i / 10, y0 + dy * i / 10));
	    v.dispatchEvent(mouse(v, MouseEvent.MOUSE_RELEASED, x0 + dx, y0 + dy));
	});
    }

    static void action(MenuItem item) {
	// Fires the item's action directly, without opening the menu.
	item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getActionCommand()));
    }

    static Component find(Container c, Class<?> type, String label) {
	for (Component comp : c.getComponents()) {
	    // Searches direct children only. Button labels are trimmed and checkbox labels are not; if
	    // nothing matches, an AssertionError is thrown.
	    if (comp instanceof Button && type == Button.class && ((Button) comp).getLabel().trim().equals(label)) return comp;
	    if (comp instanceof Checkbox && type == Checkbox.class && ((Checkbox) comp).getLabel().equals(label)) return comp;
	}
	throw new AssertionError("no " + label);
    }

    static void press(Window w, String label) throws Exception {
	Button b = (Button) find(w, Button.class, label);
	onEdt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
    }

    /** Types the texts into the window's text fields, in their order; null leaves one as it is. */
    static void fill(Window w, String... texts) throws Exception {
	onEdt(() -> {
	    int i = 0;
	    for (Component comp : w.getComponents())
		if (comp instanceof TextField && i < texts.length && texts[i++] != null) ((TextField) comp).setText(texts[i - 1]);
	});
    }

    static String labels(Window w) {
	StringBuilder s = new StringBuilder();
	// Label texts are joined in component order with single spaces, and the trailing space is
	// trimmed.
	for (Component comp : w.getComponents()) if (comp instanceof Label) s.append(((Label) comp).getText()).append(' ');
	return s.toString().trim();
    }
}
