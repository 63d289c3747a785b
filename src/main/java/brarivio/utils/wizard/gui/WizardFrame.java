/*
 * Runs the main window of a builder that keeps a project of component classes (APOs), some paired
 * with an ambassador counterpart, and edits their Java sources through translators. Menu items
 * carry action command strings that actionPerformed sends to the action methods. After every
 * dispatched command, a changed project is saved and update() sets which menus are enabled, based
 * on projectStatus, the tree selection and the editor state. The fields projectStatus,
 * projectChanged, projectInfo and directories are shared by all actions: newJavaProject and open
 * fill them, close resets them, and save writes them out. Compile and build run an external
 * compiler process with settings read from directories.
 */
package brarivio.utils.wizard.gui;

import brarivio.BrarivioProperties;
import brarivio.utils.wizard.translator.HAPOInfo;
import brarivio.utils.wizard.translator.HDataItemInfo;
import brarivio.utils.wizard.translator.HInfo;
import brarivio.utils.wizard.translator.HMethodInfo;
import brarivio.utils.wizard.translator.HProjectInfo;
import brarivio.utils.wizard.translator.JavaAPOTranslator;
import brarivio.utils.wizard.translator.JavaAmbassadorTranslator;
import brarivio.utils.wizard.translator.MemberNotFoundException;
import brarivio.utils.wizard.translator.SourceCorruptedException;
import brarivio.utils.wizard.translator.Translator;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JSplitPane;

/**
 * Serves as its own ActionListener for every menu item given an action command, and as
 * ItemListener for the output checkbox; the About item is handled by the inner Action listener
 * instead.
 */
public class WizardFrame extends Frame implements ActionListener, ItemListener
{
	
	/**
	 * update() tests these with > NO_PROJECT to mean a project is loaded, and save() hands an
	 * UNTITLED_PROJECT to saveAs().
	 */
	static final int NO_PROJECT = 0;
	static final int UNTITLED_PROJECT = 1;
	static final int TITLED_PROJECT = 2;
	
	/**
	 * Chooses the translator family in createTranslator, where only JAVA_PROJECT has a case and
	 * any other value raises RuntimeException; the value is stored as one byte in the project
	 * file.
	 */
	static final int JAVA_PROJECT = 0;
	static final int CDL_PROJECT = 1;
	
	/**
	 * save() writes these bytes first and open() compares them byte for byte before reading
	 * anything else from the file.
	 */
	private static final byte[] signature =
		new byte[] {'J','\02','\05','\27','M','\15','4','g','a','\30','X','\37'};
	
	// classes written to a project file by save()
	private static final String[] projectFileClasses = {
		"java.lang.String", "java.lang.Boolean", "java.util.Hashtable", "java.awt.Rectangle" };
	
	/**
	 * Returns an object stream whose resolveClass accepts only the names in projectFileClasses.
	 * Any other class met in the stream fails with InvalidClassException, an IOException that
	 * open() reports in its IO error dialog. String covers names and paths, Boolean the
	 * counterpart flags, Rectangle the bounds and Hashtable the directories table.
	 */
	private static ObjectInputStream openProjectStream(File file) throws IOException
	{
		return new ObjectInputStream(new FileInputStream(file))
		{
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				for (int i=0;i<projectFileClasses.length;i++)
				{
					if (projectFileClasses[i].equals(desc.getName()))
						return super.resolveClass(desc);
				}
				throw new InvalidClassException(desc.getName(), "unexpected class in project file");
			}
		};
	}
	
	
	int  projectStatus = NO_PROJECT; // NO_PROJECT, UNTITLED_PROJECT, TITLED_PROJECT,
	String projectFile; // filename of project
	/**
	 * Directory of projectFile as returned by a FileDialog; save() writes to new File(projectDir,
	 * projectFile), and the APO dialogs start here.
	 */
	String projectDir;
	boolean projectChanged = false; // indicates changes to project not saved
	/**
	 * Holds every APO of the open project, ambassadors included; close() sets it to null.
	 */
	HProjectInfo projectInfo;
	int projectType;
	/**
	 * Compiler settings under "classpath", "output" and "compiler" (Strings) and "autosave"
	 * (Boolean); compile() calls length() on the three strings, so newJavaProject seeds them with
	 * empty strings.
	 */
	Hashtable directories;
	/**
	 * Directory of the last file chosen in open(), used as the start directory of the next open
	 * dialog.
	 */
	String previousDir;
	
	FileDialog openFileDialog;
	
	/**
	 * Split pane with the tree on the left and the editor on the right; its divider location and
	 * bounds are stored in the project file.
	 */
	JSplitPane workArea;
	TreeArea treeArea;
	Editor editor;
	OutputWindow output;
	
	//***************************************************************
	//********************** action fields *************************
	
	MenuBar mainMenuBar;
	
	Menu menu_project;
	MenuItem mi_javaproject;
	MenuItem mi_importapo;
	MenuItem mi_reparse;
	MenuItem mi_open;
	MenuItem mi_save;
	MenuItem mi_saveas;
	MenuItem mi_close;
	
	MenuItem mi_exit;
	
	
	Menu menu_file;
	MenuItem mi_fileOpen;
	MenuItem mi_fileSave;
	MenuItem mi_fileSaveAs;
	MenuItem mi_fileClose;
	
	Menu menu_edit;
	
	MenuItem mi_editsource;
	MenuItem mi_ambassador;
	MenuItem mi_delete;
	MenuItem menuItem2;
	
	
	MenuItem mi_newapo;
	MenuItem mi_newmethod;
	MenuItem mi_newvariable;
	MenuItem menuItem1;
	
	MenuItem mi_properties;
	
	Menu menu_compiler;
	MenuItem mi_compile;
	MenuItem mi_build;
	MenuItem mi_rebuild;
	CheckboxMenuItem mi_output;
	MenuItem mi_directories;
	
	
	Menu menu_help;
	MenuItem mi_about;
	
	//***************************************************************
	//***************************************************************
	
	
	class Action implements ActionListener 
	{
		/**
		 * Only mi_about is acted on here; events from any other source pass through without
		 * effect.
		 */
		public void actionPerformed(ActionEvent event) 
		{
			Object object = event.getSource();
			
			if (object == mi_about) 
			    About_Action(event);
		}
	}
	
	void About_Action(ActionEvent event) {
		new AboutDialog(this,true).setVisible(true);
	}
	
	
	public static void main(String args[]) {
		BrarivioProperties.printCopyrightMessage(System.err);
		WizardFrame wizardFrame = new WizardFrame();
		wizardFrame.setVisible(true);
	}
	
	/**
	 * Builds the menu bar, then the tree and the editor inside the split pane, then wires every
	 * menu item and creates the output window. update() must run last because it reads treeArea,
	 * editor, workArea and the menu fields.
	 */
	public WizardFrame() {
		super( "BRARIVIO Wizard");
		setLayout(new BorderLayout(0,0));
		setVisible(false);
		// Adds the frame insets to 505 by 404, so the area inside the borders has those
		// dimensions.
		setSize(getInsets().left + getInsets().right + 505, getInsets().top + getInsets().bottom + 404);
		setFont(new Font("Dialog", Font.PLAIN, 14));

		openFileDialog    = new FileDialog(this, "new project", FileDialog.SAVE);
		
		
		// Replaces the title passed to super; update() sets it again and puts projectFile in front
		// when a file name is known.
		setTitle("BRARIVIO Component Builder");
		mainMenuBar = new MenuBar();
		menu_project = new Menu("Project");
		{
			
			
			mi_javaproject = new MenuItem("New Java Project...");
			menu_project.add(mi_javaproject);
			mi_importapo = new MenuItem("Import Component...");
			menu_project.add(mi_importapo);
			mi_reparse = new MenuItem("Reparse Project");
			menu_project.add(mi_reparse);
			mi_open = new MenuItem("Open...");
			menu_project.add(mi_open);
			mi_save = new MenuItem("Save");
			menu_project.add(mi_save);
			mi_saveas = new MenuItem("Save As...");
			menu_project.add(mi_saveas);
			mi_close = new MenuItem("Close");
			menu_project.add(mi_close);
			
			menu_project.addSeparator();
			mi_exit = new MenuItem("Exit");
			menu_project.add(mi_exit);
		}
		mainMenuBar.add(menu_project);
		menu_file = new Menu("File");
		{
			
			mi_fileOpen = new MenuItem("Open...");
			menu_file.add(mi_fileOpen);
			mi_fileSave = new MenuItem("Save");
			menu_file.add(mi_fileSave);
			mi_fileSaveAs = new MenuItem("Save As...");
			menu_file.add(mi_fileSaveAs);
			mi_fileClose = new MenuItem("Close");
			menu_file.add(mi_fileClose);
			
		}
		mainMenuBar.add(menu_file);
		menu_edit = new Menu("Edit");
		{
			
			
			mi_editsource = new MenuItem("Edit Source");
			menu_edit.add(mi_editsource);
			mi_ambassador = new MenuItem("Create Ambassador...");
			menu_edit.add(mi_ambassador);
			mi_delete = new MenuItem("Delete");
			menu_edit.add(mi_delete);
			menu_edit.addSeparator();
			mi_newapo = new MenuItem("New Component...");
			menu_edit.add(mi_newapo);
			mi_newmethod = new MenuItem("New Method...");
			menu_edit.add(mi_newmethod);
			mi_newvariable = new MenuItem("New Data Item...");
			menu_edit.add(mi_newvariable);
			menu_edit.addSeparator();
			mi_properties = new MenuItem("Properties...");
			menu_edit.add(mi_properties);
		}
		mainMenuBar.add(menu_edit);
		menu_compiler = new Menu("Compiler");
		{
			
			
			mi_compile = new MenuItem("Compile Editor File");
			menu_compiler.add(mi_compile);
			mi_build = new MenuItem("Build Project");
			menu_compiler.add(mi_build);
			mi_rebuild = new MenuItem("Rebuild All");
			menu_compiler.add(mi_rebuild);
			mi_output = new CheckboxMenuItem("Output Window");
			mi_output.setState(false);
			menu_compiler.add(mi_output);
			menu_compiler.addSeparator();
			mi_directories = new MenuItem("Options...");
			menu_compiler.add(mi_directories);
			
		}
		mainMenuBar.add(menu_compiler);
		menu_help = new Menu("Help");
		{
			
			
			mainMenuBar.setHelpMenu(menu_help);
			mi_about = new MenuItem("About...");
			menu_help.add(mi_about);
		}
		mainMenuBar.add(menu_help);
		mainMenuBar.setHelpMenu(menu_help);
		setMenuBar(mainMenuBar);
		
		treeArea = new TreeArea(this);
		
		editor = new Editor(this);
		
		
		// HORIZONTAL_SPLIT places treeArea on the left and the editor on the right.
		workArea = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,treeArea,editor);
		
		workArea.setContinuousLayout(true);
		workArea.setOneTouchExpandable(false);
		// One-pixel divider starting 250 pixels from the left; update() restores 250 when the
		// editor is visible with zero width.
		workArea.setDividerSize(1);
		workArea.setDividerLocation(250);
		
		workArea.setPreferredSize(new Dimension(600,400));
		
		
		add(workArea,"Center");
		
		// Sends the window close button to exit(), so closing the window asks about unsaved
		// changes just as the Exit item does.
		addWindowListener(new Window(this));
		Action action = new Action();
		mi_about.addActionListener(action);
		mi_newvariable.addActionListener(action);
		
		// Each command string set here must equal a string tested in actionPerformed, because
		// dispatch uses the command and not the item.
		mi_newmethod.setActionCommand("new method");
		mi_newmethod.addActionListener(this);
		mi_newapo.setActionCommand("new apo");
		mi_newapo.addActionListener(this);
		mi_javaproject.setActionCommand("new java project");
		mi_javaproject.addActionListener(this);
		mi_close.setActionCommand("close");
		mi_close.addActionListener(this);
		mi_save.setActionCommand("save");
		mi_save.addActionListener(this);
		mi_saveas.setActionCommand("save as");
		mi_saveas.addActionListener(this);
		mi_open.setActionCommand("open");
		mi_open.addActionListener(this);
		mi_newvariable.setActionCommand("new variable");
		mi_newvariable.addActionListener(this);
		mi_exit.setActionCommand("exit");
		mi_exit.addActionListener(this);
		mi_properties.setActionCommand("properties");
		mi_properties.addActionListener(this);
		mi_delete.setActionCommand("delete");
		mi_delete.addActionListener(this);
		mi_importapo.setActionCommand("import apo");
		mi_importapo.addActionListener(this);
		mi_directories.setActionCommand("directories");
		mi_directories.addActionListener(this);
		mi_compile.setActionCommand("compile editor");
		mi_compile.addActionListener(this);
		// The checkbox reports state changes through itemStateChanged, not through
		// actionPerformed.
		mi_output.addItemListener(this);
		mi_ambassador.setActionCommand("create ambassador");
		mi_ambassador.addActionListener(this);
		mi_fileOpen.setActionCommand("open file");
		mi_fileOpen.addActionListener(this);
		mi_fileSave.setActionCommand("save file");
		mi_fileSave.addActionListener(this);
		mi_fileSaveAs.setActionCommand("save file as");
		mi_fileSaveAs.addActionListener(this);
		mi_fileClose.setActionCommand("close file");
		mi_fileClose.addActionListener(this);
		mi_editsource.setActionCommand("edit source");
		mi_editsource.addActionListener(this);
		mi_build.setActionCommand("build");
		mi_build.addActionListener(this);
		mi_rebuild.setActionCommand("rebuild");
		mi_rebuild.addActionListener(this);
		mi_reparse.setActionCommand("reparse");
		mi_reparse.addActionListener(this);
		
		// The output window is created last; compile, buildProject and showOutput all print to it
		// or toggle it.
		output = new OutputWindow(this);
		
		// menus and work area start as they are without a project
		update();
	}
	
	/**
	 * Sets the enabled state of every menu item from projectStatus, the tree selection and the
	 * editor's file name and modified flag. It then shows or hides the work area and rebuilds the
	 * title. Example: with a project open and an APO selected that has no counterpart, New Method,
	 * New Data Item and Create Ambassador are enabled, while Properties stays disabled because it
	 * needs a method or a data item.
	 */
	public void update()
	{
		int selectedType = treeArea.getSelectedType();

		boolean prop = (selectedType == TreeArea.METHOD || selectedType == TreeArea.VARIABLE);
		boolean isAmbassador = false;
		boolean openFileIsJavaSource = false;
		int ambassadorMode = 0; // 0 - no ambassador, 1 - has ambassador

		// Only an APO selection sets the ambassador flags; for other selections they keep their
		// defaults, and Create Ambassador is disabled anyway by its selectedType test.
		HInfo selected = treeArea.getSelection();
		if (selected instanceof HAPOInfo)
		{
			isAmbassador = ((HAPOInfo)selected).isAmbassador();
			ambassadorMode = (((HAPOInfo)selected).getCounterPart()==null)? 0 : 1;
		}

		if (editor.getFileName() != null)
			openFileIsJavaSource = editor.getFileName().endsWith(".java");
		
		boolean hasItems = false;
		// hasItems is true once the project holds at least one APO; Build and Rebuild depend on
		// it.
		if (projectInfo != null)
			hasItems = projectInfo.APOElements().hasMoreElements();
		
		// Save needs both unsaved changes and a loaded project, whereas Save As, Close, Reparse,
		// Import and the Compiler menu need only the project.
		mi_save.setEnabled(projectChanged && projectStatus > NO_PROJECT);
		mi_saveas.setEnabled(projectStatus > NO_PROJECT);
		mi_close.setEnabled(projectStatus > NO_PROJECT);
		mi_reparse.setEnabled(projectStatus > NO_PROJECT);
		menu_compiler.setEnabled(projectStatus > NO_PROJECT);
		mi_importapo.setEnabled(projectStatus > NO_PROJECT);
		mi_newapo.setEnabled(projectStatus > NO_PROJECT);

		mi_newmethod.setEnabled(selectedType == TreeArea.APO);
		mi_newvariable.setEnabled(selectedType == TreeArea.APO);
		mi_editsource.setEnabled(selectedType != TreeArea.NONE);
		mi_delete.setEnabled(selectedType != TreeArea.NONE);

		// Compile Editor File is enabled only when the editor's file name ends in ".java".
		mi_compile.setEnabled(openFileIsJavaSource);
		mi_properties.setEnabled(prop);
		mi_ambassador.setEnabled(!isAmbassador && ambassadorMode == 0 && selectedType == TreeArea.APO);

		menu_edit.setEnabled(projectStatus > NO_PROJECT);
		menu_file.setEnabled(projectStatus > NO_PROJECT);
		mi_fileClose.setEnabled(editor.getFileName() != null);
		mi_fileSaveAs.setEnabled(editor.getFileName() != null);
		// The editor Save item follows only the modified flag, unlike Save As and Close, which
		// need a file name.
		mi_fileSave.setEnabled(editor.getModified());
		
		mi_build.setEnabled(hasItems);
		mi_rebuild.setEnabled(hasItems);
		
		
		
		// The work area is visible exactly while a project is loaded; setVisible is called only
		// when the state actually changes.
		if (projectStatus > NO_PROJECT)
		{
			if (!workArea.isVisible())
			{
				workArea.setVisible(true);
			}
		}
		else
		{
			if (workArea.isVisible())
			{
				workArea.setVisible(false);
				this.repaint();
			}
		}
		// lays out the editor and the work area after they were shown or hidden; the split pane
		// gives a hidden editor's room to the tree, a shown editor gets its room back
		validate();
		if (editor.isVisible() && editor.getSize().width == 0)
			workArea.setDividerLocation(250);

		// Example: projectFile "demo.hpj" gives the title "demo.hpj - BRARIVIO Component Builder".
		setTitle((projectFile != null)? projectFile + " - " + "BRARIVIO Component Builder"
			: "BRARIVIO Component Builder");
	}
	

    /**
     * Keeps the output window visible exactly while the checkbox is ticked; showOutput writes the
     * same state back to the checkbox.
     */
    public void itemStateChanged(ItemEvent event)
	{
		if (event.getSource() == mi_output)
			showOutput(mi_output.getState());
	}

    /**
     * Chooses the branch by the command string, so any component that sends one of these strings
     * starts the same work. After the branch, a project with unsaved changes is saved and update()
     * runs. An exception from any branch is printed, and both of those steps and the reset of
     * editor auto-reload are skipped.
     */
    public void actionPerformed(java.awt.event.ActionEvent e)
	{
		String action = e.getActionCommand();
		if (action == null)
			return;
		
		try
		{
			// Editor auto-reload is on while the action and the follow-up update run, and is
			// switched off after a normal finish.
			editor.setAutoReload(true);

			if ("new java project".equals(action))
			{
				newJavaProject();
			}
			else if ("open".equals(action))
			{
				open();
			}
			else if ("save".equals(action))
			{
				save();
			}
			else if ("save as".equals(action))
			{
				saveAs();
			}
			else if ("close".equals(action))
			{
				close();
			}
			else if ("open file".equals(action))
			{
				editor.open();
			}
			else if ("save file".equals(action))
			{
				editor.save();
			}
			else if ("save file as".equals(action))
			{
				editor.saveAs();
			}
			else if ("close file".equals(action))
			{
				editor.close();
			}
			else if ("new method".equals(action))
			{
				newMethod((HAPOInfo)treeArea.getSelection());
			}
			else if ("new variable".equals(action))
			{
				newVariable(treeArea.getSelectedAPO());
			}
			else if ("new apo".equals(action))
			{
				newAPO();
			}
			else if ("import apo".equals(action))
			{
				importAPO();
			}
			else if ("edit source".equals(action))
			{
				editSource();
			}
			else if ("properties".equals(action))
			{
				setProperties(treeArea.getSelection());
			}
			else if ("delete".equals(action))
			{
				delete(treeArea.getSelection());
			}
			else if ("create ambassador".equals(action))
			{
				createAmbassador((HAPOInfo)treeArea.getSelection());
			}
			else if ("exit".equals(action))
			{
				exit();
			}
			else if ("update".equals(action))
			{
				// only refresh the menus below
			}
			else if ("compile editor".equals(action))
			{
				compileEditor();
			}
			else if ("compile".equals(action))
			{
				compile();
			}
			else if ("directories".equals(action))
			{
				// run() returning true marks the project changed, so the auto-save step below
				// writes the new settings at once.
				if (new DirectoriesDialog(this,directories).run())
					projectChanged = true;
			}
			else if ("build".equals(action))
			{
				buildProject(false);
			}
			else if ("rebuild".equals(action))
			{
				buildProject(true);
			}
			else if ("reparse".equals(action))
			{
				reparse();
			}
			else if ("close window".equals(action))
			{
				showOutput(false);
			}
			else if (action.startsWith("edit!"))
			{
				StringTokenizer st = new StringTokenizer(action,"!");
				st.nextToken();
				String filename = st.nextToken();
				Integer linenumber = new Integer(st.nextToken());
				editor.open(filename, linenumber.intValue());
			}

			// Writes every change to disk straight after the action that made it; for an untitled
			// project save() would open the Save As dialog here.
			if (projectChanged && projectStatus > NO_PROJECT)
				save();

			update();
			editor.setAutoReload(false);
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}
	
	//****************************************************************************
	//*****************************      Action Methods      *********************
	//****************************************************************************
	
	void newJavaProject()
	{
		// Asks for the project file before closing the current project, so cancelling this dialog
		// or the close question leaves the old project loaded.
		FileDialog fd  = new FileDialog(this, "Select project file", FileDialog.SAVE);
		fd.setFile("Untilted.hpj");
		fd.setVisible(true);
		String file = fd.getFile();
		if (file == null)
			return;
		
		if (!close())
			return;
		
		// The new project is titled and marked changed at once, so the auto-save in
		// actionPerformed writes the file as soon as this returns.
		projectChanged = true;
		projectType = JAVA_PROJECT;
		projectInfo = new HProjectInfo();
		directories = new Hashtable();
		
		
		projectFile = file;
		projectDir = fd.getDirectory();
		projectStatus = TITLED_PROJECT;
		
		// autosave defaults to true and the three path keys to empty strings; wizard.ini may
		// replace any of them.
		directories.put("autosave", new Boolean(true));
		
		
		
		// The ini file is lib/brarivio/utils/wizard/wizard.ini under the working directory, built
		// with the platform separator.
		String fname = "lib" + File.separator + "brarivio" + File.separator + "utils" + File.separator + "wizard" + File.separator + "wizard.ini";
		File iniFile  = new File((String)System.getProperties().get("user.dir"),fname);
		BufferedReader bufferedReader = null;
		String[] defaultKeys = { "classpath","output","compiler" };
		for (int i=0;i<defaultKeys.length;i++)
			directories.put(defaultKeys[i], "");
		
		try
		{
			bufferedReader = new BufferedReader( new FileReader(iniFile) );
			// Example: the line "outputdir = classes # build" loses its text from '#' onward,
			// splits on '=', space and tab into "outputdir" and "classes", and stores "classes"
			// under the key "output".
			while (bufferedReader.ready())
			{
				try
				{
					String str = bufferedReader.readLine();
					int index = str.indexOf("#");
					if (index >= 0)
						str = str.substring(0, index).trim();
					StringTokenizer st = new StringTokenizer(str,"= \t");
					// A blank line, a line that is only a comment or a key without a value lacks a
					// token here, so NoSuchElementException skips that line.
					String key = st.nextToken();
					String value = st.nextToken();
					
					if ("classpath".equals(key))
						directories.put("classpath",value);
					else if ("outputdir".equals(key))
						directories.put("output",value);
					else if ("compiler".equals(key))
						directories.put("compiler",value);
					else if ("save_editor_file".equals(key))
						directories.put("autosave",new Boolean(value));
				}
				catch (NoSuchElementException exc) {}
			}
		}
		catch (IOException exc)
		{
			// A missing or unreadable ini file ends reading, and the defaults stored above remain.
			return;
		}
	}
	
	
	
	/**
	 * Takes a new APO from the dialog and adds it, plus any counterpart the dialog built, to the
	 * project and the tree. It then writes each source file through a write-mode translator. The
	 * project is marked changed before writing, so after an IO error the APO remains in the
	 * project and only the dialog reports the failure.
	 */
	void newAPO()
	{
		// run dialog
		NewAPODialog d = new NewAPODialog(this,projectDir);
		d.setVisible(true);
		HAPOInfo apo = d.getAPO();
		
		if (apo == null)
			return;

		HAPOInfo counterPart = apo.getCounterPart();

		projectInfo.addAPO(apo);
		treeArea.addClass(apo);

		if (counterPart!=null)
		{
			projectInfo.addAPO(counterPart);
			treeArea.addClass(counterPart);
		}

		
		projectChanged = true;


		// write java file
		
		
		try
		{
			Translator translator = createTranslator(projectType, apo, false);
			translator.writeAPO();

			if (counterPart != null)
			{
				translator = createTranslator(projectType, counterPart, false);
				translator.writeAPO();
			}
		}
		catch (IOException exc)
		{
			new MessageDialog(this,"IO error when updating source file",exc.getMessage()).setVisible(true);
		}
	}
	
	/**
	 * Repeats the file dialog until a .java file is picked or the dialog is cancelled. It then
	 * parses that file with a read-only translator and adds the parsed APO to the project and the
	 * tree.
	 */
	void importAPO()
	{
		FileDialog fd = new FileDialog (this, "select an APO source file");
		fd.setDirectory(projectDir);
		String file;
		while (true)
		{
			fd.setVisible(true);
			file = fd.getFile();
			if (file == null)
				return;
			if (file.endsWith(".java"))
				break;
			new MessageDialog(this,"Bad File!","the APO file must be a java source file!").setVisible(true);
		}
		
		String name = fd.getFile();
		// Example: "Shop.java" gives the class name "Shop", cut at the first ".java".
		name = name.substring(0,name.indexOf(".java")); // gets name without extension
		
		HAPOInfo apo = new HAPOInfo(name, new File(fd.getDirectory()));
		try
		{
			Translator translator = createTranslator(projectType, apo, true);
			translator.readSourceFile();
			// The translator's parsed APO replaces the one built from name and directory alone.
			apo = translator.getAPOInfo();
			
			projectInfo.addAPO(apo);
			treeArea.addClass(apo);
			projectChanged = true;
		}
		catch (IOException exc)
		{
			new MessageDialog(this,"IO error when reading source file",exc.getMessage()).setVisible(true);
		}
		catch (SourceCorruptedException exc)
		{
			new MessageDialog(this,"Parse Failed!",exc.getMessage()).setVisible(true);
		}
	}
	
	
	/**
	 * Adds a data item to the APO named apoName. The dialog builds the item, the translator writes
	 * it into the source, and only after a successful write does the tree show it. A cancelled
	 * dialog returns before the APO is looked up.
	 */
	void newVariable(String apoName)
	{
		
		NewItemDialog d = new NewItemDialog(this);
		d.setVisible(true);
		HDataItemInfo item = d.getDataItemInfo();
		if (item == null)
			return;

		HAPOInfo apo = projectInfo.getAPO(apoName);
		// An unknown name raises RuntimeException, which actionPerformed catches and prints.
		if (apo == null)
			throw new RuntimeException("WizardFrame.newVariable() - APO not found: " + apoName);
		
		try
		{
			Translator translator = createTranslator(projectType, apo, false);
			translator.writeDataItem(item);
			treeArea.addDataItem(apo, item);
			projectChanged = true;
		}
		catch (IOException exc)
		{
			new MessageDialog(this,"IO error when updating source file",exc.getMessage()).setVisible(true);
		}
		catch (SourceCorruptedException exc)
		{
			new MessageDialog(this,"Parse Failed!",exc.getMessage()).setVisible(true);
		}
	}
	
	
	/**
	 * Writes a new method through the APO's translator and, when the dialog asks for it, a
	 * matching method into the ambassador counterpart. Each method has its own source file, named
	 * after method.getClassName() in the APO's source directory, so an existing file must be
	 * confirmed before it is overwritten.
	 */
	void newMethod(HAPOInfo apo)
	{
		if (apo == null) // it's not an APO node
			throw new RuntimeException("WizardFrame.newMethod() - no APO!");
		
		NewMethodDialog d = new NewMethodDialog(apo,this);
		d.setVisible(true);
		HMethodInfo method = d.getMethodInfo();
		if (method == null)
			return;
		
		File newSourceFile = new File(apo.getSourceDir(),method.getClassName() + ".java");
		if (newSourceFile.exists())
		{
			YesNoDialog ynd = new YesNoDialog(this,
				"The file " + newSourceFile.getAbsolutePath() + " already exists! " + '\n' +
				"Do you want to overwrite " + "this file? ", false);
			// Answering no here returns before anything is written.
			if (ynd.getResult() == YesNoDialog.NO)
				return;
		}
		
		try
		{
			Translator t = createTranslator(projectType, apo, false);
			t.writeMethod(method);
			treeArea.addMethod(apo,method);
			
			// A no at the second question stops only the ambassador part; the APO's own method has
			// already been written and added to the tree.
			if (d.getUpdateAmb() == true)
			{
				t = createTranslator(projectType,apo.getCounterPart(),false);
				HMethodInfo ambMethod = method.makeAmbassadorMethod();
				
				newSourceFile = new File(apo.getSourceDir(),ambMethod.getClassName() + ".java");
				if (newSourceFile.exists())
				{
					YesNoDialog ynd = new YesNoDialog(this,
						"The file " + newSourceFile.getAbsolutePath() + " already exists! " + '\n' +
						"Do you want to overwrite " + "this file? ", false);
					if (ynd.getResult() == YesNoDialog.NO)
						return;
				}
				
				t.writeMethod(ambMethod);
				treeArea.addMethod(apo.getCounterPart(),ambMethod);
			}
			
			projectChanged = true;
		}
		catch (IOException exc)
		{
			new MessageDialog(this,"IO error when updating source file",exc.getMessage()).setVisible(true);
		}
		catch (SourceCorruptedException exc)
		{
			new MessageDialog(this,"Parse Failed!",exc.getMessage()).setVisible(true);
		}
	}
	
	/**
	 * Opens the selected node's source file in the editor; the Edit Source item is enabled only
	 * while something is selected.
	 */
	void editSource()
	{
		HInfo treenode = treeArea.getSelection();
		if (treenode == null)
			throw new RuntimeException("editSource() error! null selection!");
		
		editor.open(treenode.getFileName());
	}
	
	/**
	 * Edits a method or data item. A method is rewritten by modifyMethod under its old name and
	 * its tree node replaced; with the ambassador option, the counterpart's method of the same old
	 * name is rebuilt from the edited one. A data item is deleted from the source by its old name
	 * and written anew.
	 */
	void setProperties(HInfo treenode)
	{
		HAPOInfo apo = treenode.getAPO();

		// getAPO() returning the node itself identifies an APO node, which has no properties
		// dialog.
		if (apo == treenode)
			throw new RuntimeException("Unexpected TreeNode - cannot change properties!");
		if (apo == null)
			throw new RuntimeException("setProperties: the apo: " + apo.getName() + " was not found!");
		
		try
		{
			if (treenode instanceof HMethodInfo)
			{
				HMethodInfo methodInfo = (HMethodInfo)treenode;
				
				NewMethodDialog d = new NewMethodDialog(methodInfo,this);
				// The old name is kept before the dialog runs, because the translator locates the
				// member to replace by that name.
				String originalName = methodInfo.getName();
				d.setVisible(true);
				methodInfo = d.getMethodInfo();
				
				if (methodInfo == null)
					return;
				
				Translator tapo = createTranslator(projectType, apo, false);
				tapo.modifyMethod(originalName,methodInfo);
				// The tree node is replaced rather than edited: the old node is removed and the
				// dialog's new info is added.
				treeArea.removeMethod((HMethodInfo)treenode);
				treeArea.addMethod(apo, methodInfo);
				
				// update the method in the ambassador
				if (d.getUpdateAmb() == true)
				{
					HAPOInfo counterpart = apo.getCounterPart();
					HMethodInfo othermethod = counterpart.getMethod(originalName);

					HMethodInfo newambmethodinfo = methodInfo.makeAmbassadorMethod();
					
					tapo = createTranslator(projectType, counterpart, false);
					tapo.modifyMethod(othermethod.getName(),newambmethodinfo);
					
					treeArea.removeMethod(othermethod);
					treeArea.addMethod(counterpart, newambmethodinfo);
				}
			}
			else
			{
				HDataItemInfo itemInfo = (HDataItemInfo)treenode;
				String oldName = itemInfo.getName();
				
				NewItemDialog d = new NewItemDialog(itemInfo,this);
				d.setVisible(true);
				itemInfo = d.getDataItemInfo();
				
				if (itemInfo == null)
					return;
				
				Translator tapo = createTranslator(projectType, apo, false);
				tapo.deleteDataItem(oldName);
				tapo.writeDataItem(itemInfo);
				treeArea.removeDataItem((HDataItemInfo)treenode);
				treeArea.addDataItem(apo, itemInfo);
			}
		}
		catch (IOException exc)
		{
			new MessageDialog(this,"IO error when updating source file",exc.getMessage()).setVisible(true);
		}
		catch (SourceCorruptedException exc)
		{
			new MessageDialog(this,"Parse Failed!",exc.getMessage()).setVisible(true);
		}
		catch (MemberNotFoundException exc)
		{
			
			// A member missing from the source under its old name becomes a RuntimeException,
			// which actionPerformed prints.
			throw new RuntimeException("Error! old member not found!");
		}
	}
	
	/**
	 * Asks for confirmation and then removes the node. For an APO only the project and the tree
	 * change, and the files stay on disk; removing an APO also removes its ambassador, while
	 * removing an ambassador only unlinks it from its APO. Methods and data items are deleted from
	 * the source through the translator.
	 */
	void delete(HInfo treenode)
	{
		try
		{
			if (treenode instanceof HAPOInfo)
			{
				HAPOInfo apo = (HAPOInfo)treenode;
				YesNoDialog dialog = new YesNoDialog(this,"Are you sure you want to delete " + apo.getName() + "?", false);
				if (dialog.getResult() != YesNoDialog.YES)
					return;
				
				
				projectInfo.removeAPO(apo.getName());
				treeArea.removeClass(apo);
				
				projectChanged = true;
				
				if (apo.isAmbassador())
				{
					// The APO stays in the project without a counterpart, so update() enables
					// Create Ambassador for it again.
					apo.getCounterPart().setCounterPart(null);
				}
				else
				{
					HAPOInfo counterPart = apo.getCounterPart();
					if (counterPart != null)
					{
						projectInfo.removeAPO(counterPart.getName());
						treeArea.removeClass(counterPart);
					}
				}
				
				(new MessageDialog(this,
					"Reminder","The APO has been removed from the project, but " + '\n' +
					"the APO files need to be removed manually.", "info.gif")).setVisible(true);
				
			}
			else if (treenode instanceof HMethodInfo)
			{
				HMethodInfo methodInfo = (HMethodInfo)treenode;
				YesNoDialog dialog = new YesNoDialog(this,"Are you sure you want to delete " + methodInfo.getName() + "?", false);
				if (dialog.getResult() != YesNoDialog.YES)
					return;
				
				
				HAPOInfo apo = methodInfo.getAPO();
				
				Translator t = createTranslator(projectType, apo, false);
				t.deleteMethod(methodInfo.getName());
				
				treeArea.removeMethod(methodInfo);
				
				(new MessageDialog(this,
					"Reminder","The method has been removed, but the .class " + '\n' +
					"file of it need to be removed manually.", "info.gif")).setVisible(true);
			}
			else if (treenode instanceof HDataItemInfo)
			{
				HDataItemInfo dataItemInfo = (HDataItemInfo)treenode;
				YesNoDialog dialog = new YesNoDialog(this,"Are you sure you want to delete " + dataItemInfo.getName() + "?", false);
				if (dialog.getResult() != YesNoDialog.YES)
					return;
				
				
				HAPOInfo apo = dataItemInfo.getAPO();
				Translator t = createTranslator(projectType, apo, false);
				t.deleteDataItem(dataItemInfo.getName());
				treeArea.removeDataItem(dataItemInfo);
			}
			else
				throw new RuntimeException("delete() - can't delete - Unknown node type in tree!");
		}
		catch (IOException exc)
		{
			new MessageDialog(this,"IO error when updating source file",exc.getMessage()).setVisible(true);
		}
		catch (SourceCorruptedException exc)
		{
			new MessageDialog(this,"Parse Failed!",exc.getMessage()).setVisible(true);
		}
		catch (MemberNotFoundException exc)
		{
			throw new RuntimeException("Error! old member not found!");
		}
	}
	
	/**
	 * Closes the project and the editor file together; false means the user cancelled a question
	 * along the way.
	 */
	boolean close() // confirming close
	{
		return close(true);
	}
	/**
	 * Returns true once no project is open. A changed project gets a yes, no or cancel question:
	 * yes saves and goes on, no discards the changes, and cancel or a failed save returns false
	 * and changes nothing. open() and reparse pass closeEditor false to leave the editor file
	 * open.
	 */
	boolean close(boolean closeEditor)
	{
		if (closeEditor)
		{
			if (!editor.close())
				return false;
		}
		
		if (projectStatus == NO_PROJECT)
			return true;
		
		if (projectChanged)
		{
			YesNoDialog dialog = new YesNoDialog(this,"save changes to " + projectFile);
			
			switch (dialog.getResult()) {
				case YesNoDialog.YES:
					// After a successful save, YES falls through into the NO case, so both reach
					// the reset below.
					if (save() == false)
						return false;
				case YesNoDialog.NO:
					break;
				case YesNoDialog.CANCEL:
					return false;
			}
		}
	
		// projectDir and directories keep their values here; newJavaProject and open() set them
		// again.
		projectFile = null;
		projectChanged = false;
		projectInfo = null;
		projectStatus = NO_PROJECT;
		treeArea.clearTree();
		
		return true;
	}
	
	/**
	 * Asks for a project file, starting in the directory of the previous open, and loads it with
	 * the editor file closed too.
	 */
	void open()
	{
		FileDialog d = new FileDialog(this, "Open project", FileDialog.LOAD);
		if (previousDir != null)
			d.setDirectory(previousDir);
		d.setVisible(true);
		String file = d.getFile();
		
		if (file == null)
			return;
		
		String filedir = d.getDirectory();
		previousDir = filedir;
		open(filedir,file, true);
	}
	
	/**
	 * Reads a project file in the order save() wrote it: signature, type byte, divider byte, frame
	 * and work area bounds, APO entries up to a null name, then the directories table. Each APO
	 * source is parsed again through a read-only translator, so the tree follows the sources on
	 * disk. The current project is closed only after the signature matched, and the closed flag
	 * tells the error paths whether to close the partly read project.
	 */
	void open(String filedir, String file, boolean closeEditor)
	{
		
		
		File inputFile = null;
		ObjectInputStream stream = null;
		boolean closed = false; // the current project is closed, and this one is being read
		
		try
		{
			inputFile = new File(filedir, file);
			stream = openProjectStream(inputFile);
			
			boolean correctSignature = true; // assume it's an BRARIVIO Wizard file
			byte[] bytes = new byte[signature.length];

			// A short read or any differing byte rejects the file before the current project is
			// touched.
			if (stream.read(bytes,0,signature.length) != signature.length)
				correctSignature = false;
			else
			{
				for (int i=0;i<signature.length;i++)
				{
					if (correctSignature && bytes[i]!=signature[i])
						correctSignature = false;
				}
			}
				
			if (correctSignature == false)
			{
				(new MessageDialog(this,"IO Error!",inputFile +
					" is not a BRARIVIO Builder project file!")).setVisible(true);
				stream.close();
				return;
			}
			// The user may cancel closing the current project, and then the new file is not read.
			if (close(closeEditor) == false)
				return;
			closed = true;
			
			// read() returns one byte as a value from 0 to 255, matching the single byte that
			// save() wrote with write(int).
			projectType = stream.read();
			
			
			int dividerLocation = stream.read();
			Rectangle bounds = (Rectangle)stream.readObject();
			
			this.setBounds(bounds);
			bounds = (Rectangle)stream.readObject();
			workArea.setBounds(bounds);
			workArea.setDividerLocation(dividerLocation);
			
			this.remove(workArea);
			this.add("Center",workArea);
			
			projectStatus = TITLED_PROJECT;
			projectChanged = false;
			projectFile = file;
			projectDir = filedir;
			projectInfo = new HProjectInfo();
			
			// Each entry is a name, a directory path and a counterpart flag, followed by the
			// counterpart's name and path when the flag is true.
			while (true)
			{
				String name = (String)stream.readObject();
				if (name == null)
					break;
				
				File dir = new File((String)stream.readObject());
				boolean hasCounterPart = ((Boolean)stream.readObject()).booleanValue();
				
				HAPOInfo apo = new HAPOInfo(name, dir);
				Translator translator = createTranslator(projectType, apo, true);
				
				translator.readSourceFile();
				apo = translator.getAPOInfo();
				projectInfo.addAPO(apo);
				
				if (hasCounterPart)
				{
					name = (String)stream.readObject();
					dir = new File((String)stream.readObject());
					
					HAPOInfo counterpart = new HAPOInfo(name, dir, true);
					
					translator = createTranslator(projectType, counterpart,true);
					translator.readSourceFile();
					counterpart = translator.getAPOInfo();
					projectInfo.addAPO(counterpart);
					
					// Links are set in both directions so each side finds the other through
					// getCounterPart().
					apo.setCounterPart(counterpart);
					counterpart.setCounterPart(apo);
				}
			}
			
			directories = (Hashtable)stream.readObject();
			
			stream.close();
		}
		catch (IOException exc)
		{
			(new MessageDialog(this,"IOException on open!",exc.getMessage())).setVisible(true);
			// a project read in part is closed; one that was not closed stays as it was
			if (closed)
				close(false);
			return;
		}
		catch (SourceCorruptedException exc)
		{
			(new MessageDialog(this,"Parse Error!",exc.getMessage())).setVisible(true);
			// Parsing happens only after the old project was closed, so a parse error always
			// closes the partly read one.
			close(false);
			return;
		}
		catch (ClassNotFoundException exc)
		{
			(new MessageDialog(this,"IO Error!",inputFile +
				" is not a BRARIVIO Builder project file!")).setVisible(true);
			if (closed)
				close(false);
			return;
		}
		
		// The tree is built only after the whole file has been read without error.
		treeArea.createTree(projectInfo);
		projectChanged = false;
	}
	
	/**
	 * Writes the project in the layout open() reads. Ambassadors are skipped as entries and
	 * written only as their APO's counterpart, so each pair appears once. Any exception is shown
	 * in a dialog and returns false, which makes close() keep the project.
	 */
	boolean save()
	{
		if (projectStatus == UNTITLED_PROJECT)
			return saveAs();
		if (projectStatus == NO_PROJECT)
			throw new RuntimeException("WizardFrame.save() - no project to save!");
		
		try
		{
			FileOutputStream outputFile = new FileOutputStream(new File(projectDir,projectFile));
			ObjectOutputStream stream = new ObjectOutputStream(outputFile);
			
			stream.write(signature);
			
			stream.write(projectType); // 0 for Java, 1 for CDL-related format
			stream.write(workArea.getDividerLocation());
			
			stream.writeObject(getBounds());
			stream.writeObject(workArea.getBounds());
			
			Enumeration elements = projectInfo.APOElements();
			while (elements.hasMoreElements())
			{
				HAPOInfo apo = (HAPOInfo)elements.nextElement();
				
				if (apo.isAmbassador())
					continue;
				
				boolean hasCounterPart = apo.getCounterPart()!=null;
				stream.writeObject(apo.getName());
				
				// Paths are written absolute, so reading them back does not depend on the working
				// directory.
				stream.writeObject(apo.getSourceDir().getAbsolutePath());
				
				stream.writeObject(new Boolean(hasCounterPart));
				
				if (hasCounterPart)
				{
					HAPOInfo counterPart = apo.getCounterPart();
					stream.writeObject(counterPart.getName());
					stream.writeObject(counterPart.getSourceDir().getAbsolutePath());
				}
			}
			
			// The null name is the end marker open() stops at.
			stream.writeObject(null);
			stream.writeObject(directories);
			stream.flush();
			stream.close();
		}
		catch (Exception exc)
		{
			new MessageDialog(this,"IO Error!",exc.toString()).setVisible(true);
			return false;
		}
		// projectChanged is cleared only after the whole write succeeded.
		projectChanged = false;
		return true;
	}
	
	/**
	 * Picks a new file and directory, makes the project titled and saves it; a cancelled dialog
	 * returns false and keeps the old name.
	 */
	boolean saveAs()
	{
		if (projectStatus == NO_PROJECT)
			throw new RuntimeException("WizardFrame.saveAs() - no project to save!");
		
		FileDialog d = new FileDialog ( this, "Save project as...", FileDialog.SAVE);
		d.setDirectory(projectDir);
		d.setVisible(true);
		String file = d.getFile();
		if (file != null)
		{
			projectFile = file;
			projectDir = d.getDirectory();
			projectStatus = TITLED_PROJECT;
			return save();
		}
		else
			return false;
	}
	
	/**
	 * Creates an ambassador for apo in its source directory, with a name from a dialog that
	 * proposes the APO name plus "Ambassador", e.g. "Shop" gives "ShopAmbassador". The source file
	 * is written first, and only a successful write links the pair and adds the ambassador to the
	 * project and the tree.
	 */
	void createAmbassador(HAPOInfo apo)
	{
		if (apo.isAmbassador())
			throw new IllegalArgumentException("can't create ambassador for an ambassador!");
		if (apo.getCounterPart() != null)
			throw new IllegalArgumentException(apo.getName() + " already has an ambassador!");
		
		String ambName = new GetAmbNameDialog(this,apo.getName() + "Ambassador").getAmbName();
		if (ambName == null)
			return;
		
		// create APO file (ambassador)
		HAPOInfo newap = new HAPOInfo(ambName, apo.getSourceDir(), true);
		try
		{
			Translator writer = createTranslator(projectType, newap, false);
			writer.writeAPO();
		}
		catch (IOException exc)
		{
			(new MessageDialog(this,"Error creating ambassador",exc.getMessage())).setVisible(true);
			return;
		}
		
		newap.setCounterPart(apo);
		apo.setCounterPart(newap);
		
		// update treenode
		projectInfo.addAPO(newap);
		treeArea.addClass(newap);
		projectChanged = true;
	}
	
	
	
	
	/**
	 * Shows or hides the output window and sets the menu checkbox to match.
	 */
	void showOutput(boolean show)
	{
		output.setVisible(show);
		mi_output.setState(show);
	}
	
	/**
	 * Compiles the source file of the selected tree node, with output shown and a success message.
	 */
	void compile()
	{
		compile(treeArea.getSelection().getFileName(),true,true);
	}
	
	void compileEditor()
	{
		compile(editor.getFileName(),true,true);
	}
	
	/**
	 * Runs the external compiler on one file and returns its exit code. It returns 1 when the
	 * output directory cannot be made, the process cannot start or waiting is interrupted. The
	 * output window parses the process's error stream while this thread waits.
	 */
	int compile(String filename, boolean showOutput, boolean showDoneMsg)
	{
		// With autosave on, unsaved editor text is saved first so the compiler reads what is on
		// screen.
		if ((Boolean)directories.get("autosave") == true && editor.getModified() == true)
			editor.save();
		
		String compiler = (String)directories.get("compiler");
		String outputDir = (String)directories.get("output");
		String classpath = (String)directories.get("classpath");
		boolean classpathSpecified = classpath.length() > 0;
		boolean outputDirectorySpecified = outputDir.length() > 0;
		
		
		// The command as an argument list, so paths with spaces reach the compiler whole;
		// commandString, the same joined by spaces, is only shown.
		Vector command = new Vector();
		// Example: compiler "javac", classpath "lib" and output "out" give javac -classpath lib -d
		// out A.java; an empty classpath or output leaves out that pair of arguments.
		command.addElement(compiler);
		if (classpathSpecified)
		{
			command.addElement("-classpath");
			command.addElement(classpath);
		}
		if (outputDirectorySpecified)
		{
			command.addElement("-d");
			command.addElement(outputDir);
		}
		command.addElement(filename);
		String[] commandArray = new String[command.size()];
		command.copyInto(commandArray);
		String commandString = String.join(" ", commandArray);
		
		Process process = null;
		Runtime runtime = Runtime.getRuntime();
		
		
		
		if (showOutput)
		{
			showOutput(true);
			output.clear();
		}
		
		try
		{
			// An existing plain file with the output directory's name is an error; a missing
			// directory is created together with its parents.
			File outDir = new File(outputDir);
			if (outDir.isFile())
				throw new IOException("can't create output directory: a file by that name already exists!");
			else
				if (outputDirectorySpecified && !outDir.isDirectory() && !outDir.mkdirs())
					throw new IOException("output directory: \""+outputDir+"\" could not be created!");
			
			output.print(commandString);
			process = runtime.exec(commandArray);
			// Only the error stream is parsed, and parsing stops once the process has ended.
			output.startParsing(process.getErrorStream());
			process.waitFor();
			output.stopParsing();
			
			int exitValue = process.exitValue();
			if (exitValue == 0 && showDoneMsg)
				output.print("Compile Successful");
			return exitValue;
		}
		catch (IOException exc)
		{
			output.print("ERROR: " + exc.getMessage());
			return 1;
		}
		catch (InterruptedException exc)
		{
			(new MessageDialog("Unexpected Interruption",exc.getMessage())).setVisible(true);
			return 1;
		}
	}
	
	/**
	 * Goes through every APO and compiles each of its methods before the APO itself, returning the
	 * first nonzero exit code at once so later files are not compiled. With nothing to compile it
	 * shows "Project is up to date" and returns 0.
	 */
	int buildProject(boolean rebuildall)
	{
		boolean compiled = false;
		
		
		// compile every method and APO whose .class file is missing or older
		// than its source (or everything when rebuilding)
		
		
		Enumeration apos, apoMethods;
		HAPOInfo apo;
		HMethodInfo method;
		String packagename;
		String outputDirectory;
		File srcfile, clsfile;
		
		
		int ret;
		
		outputDirectory = (String)directories.get("output");;
		
		if ((Boolean)directories.get("autosave") == true && editor.getModified() == true)
			editor.save();
		
		apos = projectInfo.APOElements();
		while (apos.hasMoreElements())
		{
			apo = (HAPOInfo)apos.nextElement();
			
			packagename = "";
			
			// The package name becomes a path: "shop.core" gives "shop/core/" with a slash
			// separator, so class Cart is looked for as output/shop/core/Cart.class.
			if (apo.getPackageName() != null && apo.getPackageName().trim().length()>0)
				packagename = apo.getPackageName().trim().replace('.',File.separatorChar) + File.separator;
			
			
			apoMethods = apo.methodElements();
			while (apoMethods.hasMoreElements())
			{
				method = (HMethodInfo)apoMethods.nextElement();
				
				clsfile = new File(outputDirectory,packagename + method.getClassName() + ".class");
				srcfile = new File(method.getFileName());
				
				
				if (clsfile.exists() && srcfile.lastModified() <= clsfile.lastModified() && rebuildall == false)
					continue;
				// !compiled is true only for the first compile of this build, which alone clears
				// and shows the output window; later compiles add to the same output.
				ret = compile(method.getFileName(),!compiled,false);
				compiled = true;
				
				if (ret != 0)
					return ret;
			}
			
			srcfile = new File(apo.getFileName());
			clsfile = new File(outputDirectory,packagename + apo.getName() + ".class");
			
			if (clsfile.exists() && srcfile.lastModified() <= clsfile.lastModified() && rebuildall == false)
				continue;
			
			ret = compile(apo.getFileName(),!compiled,false);
			compiled = true;
			if (ret != 0)
				return ret;
		}
		
		if (compiled)
			output.print((rebuildall?"Rebuild":"Build") + " successful");
		else
		{
			showOutput(true);
			output.clear();
			output.print("Project is up to date");
		}
		return 0;
	}

	/**
	 * Saves, closes without touching the editor and opens the same file again, so every APO source
	 * is parsed anew. Name and directory are copied first because close() sets projectFile to
	 * null.
	 */
	void reparse()
	{
		String dir = projectDir;
		String file = projectFile;

		save();

		if (close(false) == false)
			return;
		
		open(dir,file,false);
	}
	
	/**
	 * Exits the VM only when close() succeeds, so cancelling any question keeps the program
	 * running.
	 */
	void exit()
	{
		if (close() == true)
			System.exit(0);
	}
	
	/**
	 * Builds JavaAmbassadorTranslator for ambassador APOs and JavaAPOTranslator for all others;
	 * readOnly does not change which class is built.
	 */
	Translator createTranslator(int projectType, HAPOInfo apo, boolean readOnly)
	{
		switch (projectType)
		{
			case JAVA_PROJECT:
				if (readOnly)
				{
					if (apo.isAmbassador())
						return new JavaAmbassadorTranslator(apo);
					else
						return new JavaAPOTranslator(apo);
				}
				else
				{
					if (apo.isAmbassador())
						return new JavaAmbassadorTranslator(apo);
					else
						return new JavaAPOTranslator(apo);
				}
		}
		
		// Any project type other than JAVA_PROJECT reaches this exception.
		throw new RuntimeException("WizardFrame.createTranslator - unsupporter translator requested " +
			projectType + "  parseOnly = " + readOnly);

	}
	
	//****************************************************************************
	//****************************************************************************
    public void setVisible(boolean b)
	{
		// Every show moves the frame to (115,115), including the first one from main.
		if (b)
			setLocation(115, 115);
		super.setVisible(b);
	}
	
    /**
     * Holds its frame so that the close button calls exit(), with its unsaved-changes questions.
     */
    static class Window extends WindowAdapter
	{
        public void windowClosing(WindowEvent event)
		{
            Object object = event.getSource();
            if (object == frame)
                frame.exit();
        }
		
        Window(WizardFrame frame)
		{
            this.frame = frame;
        }
		private WizardFrame frame;
    }
	
}
