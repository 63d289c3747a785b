package brarivio.ioshell.ui;

import brarivio.BrarivioProperties;
import brarivio.ioshell.Organizer;
import brarivio.isl.Evaluator;
import brarivio.isl.EvaluatorThread;
import brarivio.isl.ISLInterface;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

/** <p>Class <code>ISL_Frame</code> is a graphical user interface for the ISL.</p>
  * <p>A user can interact with InfoShell either by typing ISL functions or by loading ISL programs from file.</p>
  * <p>Output is shown in a read-only text area; commands are entered in a separate input line.</p>
  * <dl>
  * <dt>History:</dt>
  * <dd>It keeps a history of the commands with a fixed buffer. Last commands can be recalled using CURSOR UP/DOWN keys</dd>
  * <dd>Prompts are numbered line by line.</dd>
  * <dt>Applet mode:</dt>
  * <dd>When started with "/APPLET &lt;codebase&gt;", loading and viewing of files is disabled.</dd>
  * </dl>
  */

public class ISL_Frame extends Frame implements ISLInterface {

	private AboutBox theAboutBox;
	protected QuitBox theQuitBox;
	private final String ISL_CONSOLE = "ISL console";
	/**
	 * Set by main before init runs, because init reads it to disable file loading and viewing.
	 */
	private static boolean localMode = true;
	private static String codeBase = null;
	private Thread getInputThread;
	private final String LOAD_PATH = "tests/";
	private String loadRequest;
	private int staleReads;
	private String directory =
		"scripts" + File.separator + "isl";

	/**
	 * Producers insert at index 0 and getInputLine takes lastElement, so commands come out oldest
	 * first. Its monitor also guards loadRequest.
	 */
	Vector commandQueue = new Vector();

	private int lineNumber;
	GridBagLayout gridBagLayout;
	CommandLine inputLine;
	HorizontalLine horizontalLine1;
	TextArea islConsole;
	Panel control_panel;
	Panel main_panel;
	Button clearButton;
	Button viewButton;
	Button loadButton;
	MenuItem open;
	MenuItem about;
	protected MenuItem quit;

	public static boolean isLocal() {
		return localMode;
	}

	public static String getCodeBase() {
		return codeBase;
	}

	/** Initializes the InfoShell window */

	public void init() {

		MenuBar menuBar = new MenuBar();
		Menu fileMenu, helpMenu;

		fileMenu = new Menu("File");
		fileMenu.add(open = new MenuItem("Load"));
		fileMenu.add("-");
		fileMenu.add(quit = new MenuItem("Exit"));
		helpMenu = new Menu("Help");
		helpMenu.add(about = new MenuItem("About"));
		menuBar.add(fileMenu);
		menuBar.add(helpMenu);
		menuBar.setHelpMenu(helpMenu);
		setMenuBar(menuBar);

		setTitle("");

		// Layout
		gridBagLayout = new GridBagLayout();
		setLayout(gridBagLayout);
		addNotify();

		// Panel
		setSize(509, 462);

		setBackground(Color.lightGray);

		horizontalLine1 = new HorizontalLine();
		add(
			horizontalLine1,
			this,
			0,
			1,
			3,
			0,
			0.0,
			GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 0, 0));

		control_panel = new Panel();
		control_panel.setLayout(gridBagLayout);
		add(
			control_panel,
			this,
			0,
			2,
			3,
			0,
			0,
			GridBagConstraints.HORIZONTAL,
			new Insets(2, 0, 2, 0));

		clearButton = new Button("Clear Console");
		add(
			clearButton,
			control_panel,
			0,
			0,
			1,
			1,
			1,
			GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0),
			GridBagConstraints.WEST);

		loadButton = new Button("Load ISL Program");
		add(
			loadButton,
			control_panel,
			1,
			0,
			1,
			1,
			1,
			GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0),
			GridBagConstraints.CENTER);

		viewButton = new Button("View ISL Source");
		add(
			viewButton,
			control_panel,
			2,
			0,
			1,
			1,
			1,
			GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0),
			GridBagConstraints.EAST);

		// In applet mode nothing may be loaded from or viewed on the local disk.
		if (!isLocal()) {
			viewButton.setEnabled(false);
			loadButton.setEnabled(false);
			open.setEnabled(false);
		}

		main_panel = new Panel();
		main_panel.setLayout(new CardLayout(0, 0));
		add(
			main_panel,
			this,
			0,
			4,
			3,
			1,
			1,
			GridBagConstraints.BOTH,
			new Insets(2, 0, 0, 0));

		islConsole = new TextArea();
		islConsole.setBounds(0, 0, 509, 288);
		islConsole.setForeground(Color.black);
		islConsole.setBackground(Color.lightGray);
		islConsole.setEditable(false);
		main_panel.add(ISL_CONSOLE, islConsole);
		// Keeps 30 history entries in a field 100 columns wide.
		inputLine = new CommandLine(30, 100);
		add(
			inputLine,
			this,
			0,
			5,
			3,
			1,
			0,
			GridBagConstraints.HORIZONTAL,
			new Insets(3, 0, 7, 0));

		theQuitBox = new QuitBox(this);
		theAboutBox = new AboutBox(this, Organizer.VERSION_V);

		addWindowListener(new Window(this));
		Action action = new Action();

		// add event listeners
		inputLine.addActionListener(action);
		clearButton.addActionListener(action);
		loadButton.addActionListener(action);
		viewButton.addActionListener(action);
		open.addActionListener(action);
		quit.addActionListener(action);
		about.addActionListener(action);
	}

	/** returns the next command from the command queue, or a load request.
      * <p>When <code>prompt</code> is set, a numbered prompt is printed first.</p> */

	public String getInputLine(boolean prompt) {
		// Pre-increment: after Clear sets lineNumber to 1, the next prompt is [2].
		if (prompt)
			islConsole.appendText(
				"\n[" + ++lineNumber + "] ");

		// Blocks until there is a command, or a load request at a prompt (an unfinished expression
		// waits for its next line), and the caller's evaluator is not suspended. Interrupts are
		// swallowed and the loop waits again.
		synchronized (commandQueue) {
			while ((commandQueue.isEmpty() && (loadRequest == null || !prompt)) || !Evaluator.mayRead())
				try {
					// A remote read left by an ended session gets no command.
					if (staleReads > 0 && !(Thread.currentThread() instanceof EvaluatorThread)) {
						staleReads--;
						return null;
					}
					commandQueue.wait();
				} catch (InterruptedException e) {
				}
		}

		// When prompting, a pending load takes precedence over queued commands and is consumed
		// once.
		if (prompt && loadRequest != null) {
			// For example, the file /x/a.isl becomes (load "/x/a.isl").
			String retValue =
				"(load \"" + loadRequest + "\")";
			loadRequest = null;
			return retValue;
		}

		String command = (String) commandQueue.lastElement();
		commandQueue.removeElement(command);
		// Typed commands are echoed to the console, while load requests are not.
		islConsole.appendText(command + "\n");
		return command;
	}
	/**
	 * Called when a remote session ends: its evaluator's pending read is woken and gets null.
	 */
	public void endRemoteSession() {
		synchronized (commandQueue) {
			staleReads++;
			commandQueue.notifyAll();
		}
	}
	/**
	 * Replaces any load request not yet served and wakes the waiting reader.
	 */
	protected void load(String aFile) {
		synchronized (commandQueue) {
			loadRequest = aFile;
			commandQueue.notifyAll();
		}
	}

	/**
	 * Shows a modal file dialog. Cancelling leaves both the request and the remembered directory
	 * unchanged.
	 */
	protected void loadFile() {
		FileDialog file;

		file = new FileDialog(this, "select ISL program file", FileDialog.LOAD);
		file.setFilenameFilter(new ISLFileFilter());
		file.setDirectory(directory);
		file.setVisible(true);
		String dirSelected = file.getDirectory();
		String fileSelected = file.getFile();
		if (fileSelected == null)
			return;
		// Plain concatenation relies on the returned directory ending with a separator.
		load(dirSelected + fileSelected);
		// Remembered only after a successful choice, so the next dialog opens there.
		directory = dirSelected;
	}

	/** appends the String <code>value</code> to the console.*/

	public void receiveOutput(String value) {
		islConsole.appendText(value);
	}
	/** Closes the window; in local mode also terminates the program */

	public void quit() {
		setVisible(false);
		dispose();
		if (localMode)
			System.exit(0);
	}

	/**
	 * Every title carries the prefix; init's setTitle("") yields "Ioshell: ".
	 */
	public void setTitle(String title) {
		super.setTitle("Ioshell: " + title);
	}

	static class Window extends WindowAdapter {
		private ISL_Frame frame;

		Window(ISL_Frame theFrame) {
			frame = theFrame;
		}

		/**
		 * Closing the window asks for confirmation instead of closing directly.
		 */
		public void windowClosing(WindowEvent ev) {
			if (ev.getSource() == frame)
				frame.theQuitBox.setVisible(true);
		}
	}

	class Action implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			Object source = ev.getSource();

			if (source == inputLine){
				synchronized (commandQueue) {

					// insert at the END of a queue
					commandQueue.insertElementAt(ev.getActionCommand(), 0);
					commandQueue.notifyAll();
				}
				inputLine.setText("");
			} else if (source == clearButton){
				// Resets the console to the first prompt and keeps lineNumber in step with it.
				islConsole.setText("[1] ");
				lineNumber = 1;
			}else if (source == viewButton)
				new ViewSource();
			else if (source == quit)
				theQuitBox.setVisible(true);
			else if (source == about)
				theAboutBox.setVisible(true);
			else if (source == open || source == loadButton) {
				String sdir = (LOAD_PATH);
				if (isLocal())
					sdir = "tests\\";
				loadFile();
			}
		}
	}
	public static void main(String[] args) {
		BrarivioProperties.printCopyrightMessage(System.err);
		ISL_Frame isl = new ISL_Frame();

		// Applet mode requires exactly two arguments, "/APPLET" and the codebase. Anything else
		// keeps local mode.
		if (args.length == 2 && args[0].equals("/APPLET")) {
			localMode = false;
			codeBase = args[1];
		}
		isl.init();
		isl.setVisible(true);
		// The console's own evaluator reads the typed commands.
		new Evaluator(isl).start();
	}
	
	/**
	 * Same as the full overload, with the anchor set to CENTER.
	 */
	void add(
	Component component,
	Container container,
	int gridx,
	int gridy,
	int gridwidth,
	double weightx,
	double weighty,
	int fill,
	Insets insets) {
		add(
			component,
			container,
			gridx,
			gridy,
			gridwidth,
			weightx,
			weighty,
			fill,
			insets,
			GridBagConstraints.CENTER);
	}
	
	/**
	 * gridBagLayout is shared by the frame and control_panel, so constraints for both containers
	 * are registered on this one instance.
	 */
	void add(
	Component component,
	Container container,
	int gridx,
	int gridy,
	int gridwidth,
	double weightx,
	double weighty,
	int fill,
	Insets insets,
	int anchor) {
		// A null insets means no padding.
		if (insets == null)
			insets = new Insets(0, 0, 0, 0);
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridx = gridx;
		gridbagconstraints.gridy = gridy;
		gridbagconstraints.gridwidth = gridwidth;
		gridbagconstraints.gridheight = 1;
		gridbagconstraints.weightx = weightx;
		gridbagconstraints.weighty = weighty;
		gridbagconstraints.fill = fill;
		gridbagconstraints.insets = insets;
		gridbagconstraints.anchor = anchor;
		gridBagLayout.setConstraints(component, gridbagconstraints);
		container.add(component);
	}
	
	/**
	 * Each time the frame is shown it is moved back to (110, 110).
	 */
	public void setVisible(boolean val) {
		if (val)
			setLocation(110, 110);
		super.setVisible(val);
	}
}
