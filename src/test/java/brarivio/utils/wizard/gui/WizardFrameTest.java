/*
 * Drives the wizard frame on a display: command() queues frame.actionPerformed with a command
 * string; await() polls the open windows for a showing one of an exact class; answerFile() fills
 * and hides a FileDialog; waitFor() polls a condition and then waits for the event thread to
 * finish the event that made it true. Because commands are queued rather than awaited, each
 * command is followed by an await or answerFile for the dialog it opens, or by a waitFor on its
 * effect. Each test gets a new frame and temporary directory from the @Before method, and
 * afterwards every window is disposed. Generated sources are read from disk and compiled with the
 * helpers of JavaTranslatorTest.
 */
package brarivio.utils.wizard.gui;

import brarivio.utils.aclbuilder.MainFrame;
import brarivio.utils.aclbuilder.acl.ACLInnerFormat;
import brarivio.utils.aclbuilder.common.gui.TwoButtonDialog;
import brarivio.utils.wizard.translator.HAPOInfo;
import brarivio.utils.wizard.translator.HMethodInfo;
import brarivio.utils.wizard.translator.JavaAPOTranslator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static brarivio.utils.wizard.translator.JavaTranslatorTest.compile;
import static brarivio.utils.wizard.translator.JavaTranslatorTest.read;
import static org.junit.Assert.*;

/**
 * The wizard under a display, used as its menus are: each command reaches the frame as the menu
 * item's action, and the dialogs it opens (file dialogs, its own, the ACL editor) are answered
 * when they come up. Every test starts from a new project holding the component Bank (package
 * bank) and its ambassador.
 */
public class WizardFrameTest {
    private WizardFrame frame;
    /**
     * The project's directory, into which the wizard writes the .hpj, .cfg and .java files.
     */
    private File dir;

    @Before
    public void newProjectWithAComponent() throws Exception {
	dir = Files.createTempDirectory("wizard").toFile();
	onEdt(() -> { frame = new WizardFrame(); frame.setVisible(true); });
	// Before any project exists, the Edit menu is disabled and the work area is hidden.
	assertFalse(frame.menu_edit.isEnabled() || frame.workArea.isVisible());  // nothing to edit yet
	command("new java project");
	answerFile(dir, "Bank.hpj");
	// The project counts as made once the frame's status says it has a title.
	waitFor(() -> frame.projectStatus == WizardFrame.TITLED_PROJECT);
	command("new apo");
	NewAPODialog d = await(NewAPODialog.class);
	onEdt(() -> {
	    d.text_name.setText("Bank");
	    d.check_package.setState(true);
	    d.text_package.setText("bank");
	    // ok() is called directly on the event thread, as the dialog's OK button would call it.
	    d.ok();
	});
	// Waits for both the ambassador's registration and the save that clears projectChanged, so the
	// files checked next are complete.
	waitFor(() -> frame.projectInfo.getAPO("BankAmbassador") != null && !frame.projectChanged);
	// The .cfg names both classes with the package prefix given in the dialog.
	assertEquals("apo.class=bank.Bank\napo.ambassador.class=bank.BankAmbassador\n", read(new File(dir, "Bank.cfg")));
	assertTrue(new File(dir, "BankAmbassador.java").exists());
    }

    @After
    public void closeWindows() throws Exception {
	// Disposes every window, dialogs left up by a failing test included, so the next test starts
	// with none.
	onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    @Test
    public void aDataItemGetsItsReadAndWriteAclsThroughItsTwoButtons() throws Exception {
	select("Bank");
	command("new variable");
	NewItemDialog d = await(NewItemDialog.class);
	onEdt(() -> { d.text_type.setText("Integer"); d.text_name.setText("balance"); d.text_initializer.setText("0"); });
	// Each ACL button opens the ACL editor, which answerAcl fills with one user and then closes.
	press(d.button_getacl);
	answerAcl("bob");
	press(d.button_setacl);
	answerAcl("carol");
	press(d.button_ok);
	File bank = new File(dir, "Bank.java");
	// The set-ACL method comes last in what is checked, so its presence marks the end of the
	// write.
	waitFor(() -> read(bank).contains("balanceSetACL() {"));
	String source = read(bank);
	assertTrue(source, source.contains("basicState.put(\"balance\",new BrarivioDataItem(balance,balanceGetACL(),balanceSetACL()));"));
	// (?s) lets the dot match newlines, and [^}]* keeps the match inside the method body, up to
	// its first closing brace.
	assertTrue(source, source.matches("(?s).*balanceGetACL\\(\\) \\{[^}]*TokenUser\\(\"bob\",\"pw\"\\).*"));
	assertTrue(source, source.matches("(?s).*balanceSetACL\\(\\) \\{[^}]*TokenUser\\(\"carol\",\"pw\"\\).*"));
	// The generated source must compile as written.
	compile(dir, dir);

	select("balance");
	key(KeyEvent.VK_DELETE);        // the tree's accelerator for Delete
	// Deleting asks for confirmation first.
	press(await(YesNoDialog.class).button_yes);
	// After the delete, no occurrence of the item's name is left in the source.
	waitFor(() -> !read(bank).contains("balance"));
    }

    @Test
    public void aMethodKeepsItsAclThroughSaveCloseOpenAndProperties() throws Exception {
	select("Bank");
	command("new method");
	NewMethodDialog d = await(NewMethodDialog.class);
	onEdt(() -> {
	    d.text_methodName.setText("deposit");
	    d.check_returnType.setState(true);
	    d.text_returnType.setText("Integer");
	    d.text_numParams.setText("1");
	    // Builds one parameter row, the count typed into text_numParams; component 1 of
	    // panel_params is that row, and its fields 1 and 2 take the type and the name.
	    d.makePanels(1);
	    Panel param = (Panel) d.panel_params.getComponent(1);
	    ((TextField) param.getComponent(1)).setText("Integer");
	    ((TextField) param.getComponent(2)).setText("amount");
	});
	press(d.button_acl);               // ACL...
	answerAcl("bob");
	press(d.button_ok);
	// The method's own class file MA_deposit.java is written, and the project has been saved.
	waitFor(() -> new File(dir, "MA_deposit.java").exists() && !frame.projectChanged);
	assertTrue(read(new File(dir, "Bank.java")).contains("basicBehavior.put(\"deposit\",new M_deposit(this,depositExeACL()));"));

	command("close");
	waitFor(() -> frame.projectStatus == WizardFrame.NO_PROJECT);
	command("open");
	answerFile(dir, "Bank.hpj");
	// Also waits until the reopened project has filled the tree with the count of nodes the test
	// expects.
	waitFor(() -> frame.projectStatus == WizardFrame.TITLED_PROJECT && frame.treeArea.tree.getCount() == 4);
	HMethodInfo deposit = frame.projectInfo.getAPO("Bank").getMethod("deposit");
	// The ACL is read back from the saved files as the same inner-format text.
	assertEquals("ret = new TokenUser(\"bob\",\"pw\");\n", deposit.getACL().toString());
	assertEquals("amount", deposit.getParamName(0));
	select("Bank");
	// New Method being enabled shows that the selection of the component has been handled.
	waitFor(() -> frame.mi_newmethod.isEnabled());

	select("deposit");
	command("properties");
	NewMethodDialog p = await(NewMethodDialog.class);
	assertEquals("deposit", p.text_methodName.getText());
	press(p.button_ok);
	// OK in Properties replaces the method's info object, so a different instance and a saved
	// project mark the end of it.
	waitFor(() -> !frame.projectChanged && frame.projectInfo.getAPO("Bank").getMethod("deposit") != deposit);
	for (String name : new String[] {"Bank.java", "BankAmbassador.java"})
	    assertTrue(name, read(new File(dir, name)).contains("        ret = new TokenUser(\"bob\",\"pw\");\n"));
	compile(dir, dir);
    }

    @Test
    public void buildProjectCompilesWithTheOptionsThenOnlyWhatChanged() throws Exception {
	command("build");               // no compiler set yet
	// With no compiler set, the build writes an ERROR line to the output window.
	waitFor(() -> output().contains("ERROR: "));

	// A space in the output path checks that paths reach the compiler whole.
	File classes = new File(dir, "the classes");   // a path with a space
	command("directories");
	DirectoriesDialog o = await(DirectoriesDialog.class);
	onEdt(() -> {
	    // The output folder is put on the class path as well.
	    o.text_classpath.setText(System.getProperty("java.class.path") + File.pathSeparator + classes);
	    o.text_output.setText(classes.getPath());
	    o.text_compiler.setText(javac());
	});
	press(o.button_ok);
	command("build");
	// The output's final message ends in two spaces, so the checks match it exactly.
	waitFor(() -> output().endsWith("Build successful  "));
	assertTrue(new File(classes, "bank/BankAmbassador.class").exists());
	command("build");
	// A second build with nothing changed compiles nothing and reports only this line.
	waitFor(() -> output().equals("Project is up to date  "));
	command("rebuild");
	// Rebuild compiles everything again, even though nothing changed.
	waitFor(() -> output().endsWith("Rebuild successful  "));
    }

    @Test
    public void aCompileErrorInTheOutputWindowOpensItsFileAtItsLine() throws Exception {
	onEdt(() -> {                   // no output folder: the classes go beside the sources
	    frame.directories.put("compiler", javac());
	    frame.directories.put("classpath", System.getProperty("java.class.path"));
	});
	select("Bank");
	command("edit source");
	File bank = new File(dir, "Bank.java");
	// Waits until the editor holds this file and its text area has been laid out.
	waitFor(() -> bank.getPath().equals(frame.editor.getFileName()) && frame.editor.text_editor.getSize().width > 0);
	// Replacing the return with an unknown name gives javac a "cannot find symbol" error on a
	// known line.
	String broken = read(bank).replace("return super.toString();", "return nothing;");
	onEdt(() -> frame.editor.text_editor.setText(broken));
	command("save file");
	waitFor(() -> read(bank).equals(broken));

	command("close file");
	waitFor(() -> frame.editor.getFileName() == null);
	command("open file");
	answerFile(dir, "Bank.java");
	waitFor(() -> frame.mi_compile.isEnabled());
	command("compile editor");
	int line = Arrays.asList(broken.split("\n")).indexOf("        return nothing;") + 1;
	String error = bank.getPath() + ":" + line + ": error: cannot find symbol";
	// The error must start the output's second line, i.e. right after the first newline.
	waitFor(() -> output().startsWith(error, output().indexOf('\n') + 1));

	// The caret is moved away first so that the jump to the error is observable.
	onEdt(() -> frame.editor.text_editor.setCaretPosition(0));
	java.awt.List list = frame.output.list_output;
	// An action event on list item 1, the error line, is what double-clicking it sends.
	onEdt(() -> list.dispatchEvent(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, list.getItem(1))));
	// The caret must land at the start of the broken line, its leading spaces included.
	waitFor(() -> frame.editor.text_editor.getCaretPosition() == broken.indexOf("        return nothing;"));
    }

    @Test
    public void anAmbassadorIsDeletedAndMadeAgainAndAComponentImportedAndReparsed() throws Exception {
	select("BankAmbassador");
	command("delete");
	// Deleting the ambassador asks first and then reports in a MessageDialog.
	press(await(YesNoDialog.class).button_yes);
	MessageDialog m = await(MessageDialog.class);
	// The message is the dialog's last component.
	Component message = m.getComponent(m.getComponentCount() - 1);
	// Widening by 200 pixels and laying out again shows whether the message grows with its cell.
	onEdt(() -> { m.setSize(m.getWidth() + 200, m.getHeight()); m.validate(); });
	assertTrue(message.getWidth() > message.getPreferredSize().width);     // it fills its cell
	press(m.button_ok);
	waitFor(() -> frame.projectInfo.getAPO("BankAmbassador") == null);
	// The component loses its link to the deleted ambassador.
	assertNull(frame.projectInfo.getAPO("Bank").getCounterPart());

	select("Bank");                 // the popup menu of a component without an ambassador
	ProjectTree tree = frame.treeArea.tree;
	// A right-button release at (20,10) flagged as a popup trigger opens the tree's popup menu for
	// the selected node.
	onEdt(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON3_MASK, 20, 10, 1, true, MouseEvent.BUTTON3)));
	MenuItem create = tree.menu_apo_no_amb.getItem(4);
	assertEquals("Create Ambassador", create.getLabel());
	// Queued, not awaited, so the test thread can go on to await the dialog the item opens.
	EventQueue.invokeLater(() -> create.dispatchEvent(new ActionEvent(create, ActionEvent.ACTION_PERFORMED, create.getActionCommand())));
	GetAmbNameDialog g = await(GetAmbNameDialog.class);
	// The dialog proposes the component's name followed by "Ambassador".
	assertEquals("BankAmbassador", g.text_amb.getText());
	onEdt(() -> g.text_amb.setText("Teller"));
	press(g.button_ok);
	waitFor(() -> new File(dir, "Teller.java").exists() && frame.projectInfo.getAPO("Teller") != null);

	File other = Files.createTempDirectory("shop").toFile();
	HAPOInfo shop = new HAPOInfo("Shop", other);
	shop.setCounterPart(new HAPOInfo("ShopAmb", other, true));
	// A second component and its ambassador are written into another temporary directory, outside
	// the project.
	new JavaAPOTranslator(shop).writeAPO();
	command("import apo");
	answerFile(other, "Shop.java");
	waitFor(() -> frame.projectInfo.getAPO("Shop") != null && !frame.projectChanged);

	command("reparse");
	// Reparse rebuilds the tree from the sources, which now hold Bank, Teller and Shop.
	waitFor(() -> frame.treeArea.tree.getCount() == 3);
	// After the reparse, Teller is still known as Bank's ambassador.
	assertSame(frame.projectInfo.getAPO("Teller"), frame.projectInfo.getAPO("Bank").getCounterPart());
	// An imported component keeps the directory it came from.
	assertEquals(other, frame.projectInfo.getAPO("Shop").getSourceDir());
    }

    @Test
    public void theProjectIsSavedAsAnotherFileAndAboutShows() throws Exception {
	command("save as");
	answerFile(dir, "Copy.hpj");
	// Save As makes the copy the project's file and writes it.
	waitFor(() -> "Copy.hpj".equals(frame.projectFile) && new File(dir, "Copy.hpj").length() > 0);

	File cfg = new File(dir, "Bank.cfg");
	// A non-ASCII character written as UTF-8 makes the later comparison check that the copy keeps
	// the file's text as read.
	Files.write(cfg.toPath(), (read(cfg) + "# caf\u00e9\n").getBytes("UTF-8"));
	command("open file");
	answerFile(dir, "Bank.cfg");
	waitFor(() -> frame.editor.getFileName() != null);
	onEdt(() -> frame.editor.text_editor.append("# more\n"));
	command("save file as");
	answerFile(dir, "Copy.cfg");
	waitFor(() -> read(new File(dir, "Copy.cfg")).endsWith("# more\n"));
	// The copy holds the original text plus the line appended in the editor.
	assertEquals(read(cfg) + "# more\n", read(new File(dir, "Copy.cfg")));

	// About is reached through its menu item's own action event.
	EventQueue.invokeLater(() -> frame.mi_about.dispatchEvent(new ActionEvent(frame.mi_about, ActionEvent.ACTION_PERFORMED, null)));
	press(await(AboutDialog.class).okButton);
	waitFor(() -> !isShowing(AboutDialog.class));
    }

    @Test
    public void aProjectWhoseSourceFailsToParseIsNotLeftOpen() throws Exception {
	File amb = new File(dir, "BankAmbassador.java");
	// Deleting that text from the ambassador makes the source fail to parse when the project is
	// opened.
	Files.write(amb.toPath(), read(amb).replace("data items definition", "").getBytes());
	command("open");
	answerFile(dir, "Bank.hpj");
	press(await(MessageDialog.class).button_ok);
	// After the error is acknowledged, no project is open and the tree is empty.
	waitFor(() -> frame.projectStatus == WizardFrame.NO_PROJECT && frame.treeArea.tree.getCount() == 0);
    }

    @Test
    public void theStatusBarDrawsInItsFont() throws Exception {
	// A 40-point font and a single field, so text drawn in it is far taller than in a default
	// font.
	StatusBar bar = new StatusBar(new Font("Dialog", Font.PLAIN, 40), new String[] {"MMMM"});
	// Twenty pixels wider than preferred, so the field fits with room to spare.
	bar.setSize(bar.getPreferredSize().width + 20, bar.getPreferredSize().height);
	BufferedImage image = new BufferedImage(bar.getWidth(), bar.getHeight(), BufferedImage.TYPE_INT_RGB);
	Graphics2D g = image.createGraphics();
	g.setBackground(Color.lightGray);
	bar.paint(g);
	int rows = 0;
	// Counts the rows, inside a 2-pixel top and bottom and a 5-pixel side margin, that hold at
	// least one opaque black pixel; the break counts each row once.
	for (int y = 2; y < image.getHeight() - 2; y++)
	    for (int x = 5; x < image.getWidth() - 5; x++)
		if (image.getRGB(x, y) == 0xff000000) { rows++; break; }
	// More than 20 rows of text means the glyphs were drawn at about the 40-point size.
	assertTrue("text " + rows + " rows high", rows > 20);
    }

    // ---- helpers ---------------------------------------------------------------------------

    static String javac() {
	// The javac beside the JVM that runs the tests.
	return new File(System.getProperty("java.home"), "bin/javac").getPath();
    }

    /** A menu command, as its item's action event reaches the frame. */
    private void command(String name) {
	// Queued with invokeLater, not run and awaited, so a dialog that the command opens and waits
	// on does not block the test thread.
	EventQueue.invokeLater(() -> frame.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, name)));
    }

    private String output() throws Exception {
	String[] items = new String[0];
	// Read twice, each time on the event thread, and the second read is kept, so events queued
	// while the first ran are handled before it.
	for (int i = 0; i < 2; i++) {
	    String[][] got = new String[1][];
	    onEdt(() -> got[0] = frame.output.list_output.getItems());
	    items = got[0];
	}
	// Items are joined with newlines; an empty list gives an empty string.
	return String.join("\n", items);
    }

    private void key(int code) throws Exception {
	ProjectTree tree = frame.treeArea.tree;
	// Queued, so a dialog that the key opens does not block the test thread.
	EventQueue.invokeLater(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    /** Selects the first node with that text, with the Up and Down keys. */
    private void select(String text) throws Exception {
	ProjectTree tree = frame.treeArea.tree;
	// Ten Up presses reach the top of a tree of up to ten rows.
	for (int i = 0; i < 10; i++)
	    key(KeyEvent.VK_UP);
	for (int i = 0; i < 10; i++) {
	    // Waits for the queued keys to be handled before the selection is read.
	    onEdt(() -> {});
	    // Unlike a prefix match, the node's text must equal the given text exactly.
	    if (tree.getSelectedNode() != null && text.equals(tree.getSelectedNode().getText()))
		return;
	    key(KeyEvent.VK_DOWN);
	}
	fail("no node " + text);
    }

    /** Answers the ACL editor that came up: it opens the user's ACL and exits without saving it to a file. */
    private void answerAcl(String user) throws Exception {
	MainFrame acl = await(MainFrame.class);
	// The ACL is opened from its inner-format text, one TokenUser with the given name and the
	// password "pw".
	onEdt(() -> acl.getACLManager().openInnerFormat(new ACLInnerFormat("new TokenUser(\"" + user + "\",\"pw\")").getTree()));
	// Exiting may ask whether to save; the loop below answers No to any such dialog until the
	// editor is gone or ten seconds pass.
	EventQueue.invokeLater(acl::exit);
	for (int i = 0; i < 100 && acl.isDisplayable(); i++) {
	    for (Window w : Window.getWindows())
		if (w instanceof TwoButtonDialog && w.isShowing())
		    for (Component c : ((TwoButtonDialog) w).getComponents())
			if (c instanceof Button && ((Button) c).getLabel().equals("No"))
			    press((Button) c);
	    Thread.sleep(100);
	}
	assertFalse(acl.isDisplayable());
    }

    static void onEdt(Runnable r) throws Exception {
	// Must not be called from the event thread itself, since invokeAndWait throws an Error there.
	EventQueue.invokeAndWait(r);
    }

    /**
     * May throw, so a condition can read files that may not exist yet.
     */
    interface Condition { boolean holds() throws Exception; }

    /**
     * Waits for c to hold (a file it reads may not be there yet), then for the event that made it
     * hold to end, so that what it writes is written whole.
     */
    static void waitFor(Condition c) throws Exception {
	// Up to 150 tries 100 ms apart, about 15 seconds; an IOException counts as "not yet", and any
	// other exception ends the wait.
	for (int i = 0; i < 150; i++) {
	    try {
		if (c.holds()) {
		    onEdt(() -> {});
		    return;
		}
	    } catch (java.io.IOException e) {
	    }
	    Thread.sleep(100);
	}
	// A last try whose failure, or IOException, fails the test.
	assertTrue(c.holds());
    }

    static boolean isShowing(Class<?> type) {
	for (Window w : Window.getWindows())
	    if (w.getClass() == type && w.isShowing()) return true;
	return false;
    }

    /** The showing window of that class, once it has come up. */
    static <T extends Window> T await(Class<T> type) throws Exception {
	// Exact class match, polled for about 15 seconds like waitFor.
	for (int i = 0; i < 150; i++) {
	    for (Window w : Window.getWindows())
		if (w.getClass() == type && w.isShowing()) return type.cast(w);
	    Thread.sleep(100);
	}
	throw new AssertionError("no " + type.getSimpleName() + " came up");
    }

    /** Answers the file dialog that came up with dir/name, as choosing it and OK would. */
    static void answerFile(File dir, String name) throws Exception {
	FileDialog fd = await(FileDialog.class);
	// The directory gets a trailing separator, and hiding the dialog returns its modal show with
	// the file set, as OK would.
	onEdt(() -> { fd.setDirectory(dir.getPath() + File.separator); fd.setFile(name); fd.setVisible(false); });
    }

    static void press(Button b) throws Exception {
	// Dispatched synchronously on the event thread, so the button's handler has run when this
	// returns.
	onEdt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
    }
}
