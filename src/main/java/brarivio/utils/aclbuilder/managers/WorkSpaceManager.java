package brarivio.utils.aclbuilder.managers;

import brarivio.utils.aclbuilder.MainFrame;
import brarivio.utils.aclbuilder.acl.views.Registry;
import brarivio.utils.aclbuilder.common.FixedSizeStack;
import brarivio.utils.aclbuilder.common.gui.FileChooser;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Observable;
import java.util.Observer;

//******************************************************************************
// WorkSpaceManager
//******************************************************************************
/**
 * The class that manages all about current workspace.
 * <p>
 * Public methods for menu actions on workspace:
 * <ul>
 * <li>{@link #createNew} </li>
 * <li>{@link #open} </li>
 * <li>{@link #save} </li>
 * <li>{@link #saveAs} </li>
 * <li>{@link #close} </li>
 * </ul>
 * <p>
 * Modification of the current workspace is tracked by this class itself:
 * method {@link #update update} is called when the tool bar of the main
 * frame notifies its observers.
 * <p>
 * Data about current inmodelScope workspace is strored in class
 * {@link brarivio.utils.aclbuilder.managers.WorkSpace WorkSpace}.
 */
public class WorkSpaceManager implements Observer {

   //***************************************************************************
   // External interface
   //***************************************************************************
   /**
    * Public constructor.
    *
    * @param      frame (MainFrame that access to this object)
    * @param      size (size for FixedSizeStack mRecent)
    */
   public WorkSpaceManager(MainFrame frame, int size) {
      m_frame = frame;
      m_recent = new FixedSizeStack(size);
      m_newMenuItem.setEnabled(true);
      m_openMenuItem.setEnabled(true);
      workSpaceDoesNotExist();
   }

   /**
    * Check if current inmodelScope workspace was modified since it was
    * last loaded or saved.
    */
   public boolean isModified() {
        return m_modified;
   }

   /**
    * Initialize before work.
    */
   public void init() {
      m_frame.m_toolBar.addObserver(this);
      initMenuItems();
   }

   //***************************************************************************
   // MenuItem
   //***************************************************************************
   /** MenuItem: - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */
   public MenuItem m_newMenuItem   = new MenuItem("New workspace");

   /** MenuItem: - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */
   public MenuItem m_openMenuItem  = new MenuItem("Open workspace...");

   /** MenuItem: - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */
   public MenuItem m_saveMenuItem  = new MenuItem("Save workspace");

   /** MenuItem: - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */
   public MenuItem m_saveAsMenuItem = new MenuItem("Save workspace as...");

   /** MenuItem: - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */
   public MenuItem m_closeMenuItem = new MenuItem("Close workspace");

   /** Extension for this files that are handle by WorkSpaceManager. */
   public String m_fileExtension = ".prj";

   /** Enable or disable menu on workspace existence. */
   private void workSpaceExists() {
      m_saveMenuItem.setEnabled(true);
      m_saveAsMenuItem.setEnabled(true);
      m_closeMenuItem.setEnabled(true);
   }

   /** Enable or disable menu on workspace absence. */
   private void workSpaceDoesNotExist() {
      m_saveMenuItem.setEnabled(false);
      m_saveAsMenuItem.setEnabled(false);
      m_closeMenuItem.setEnabled(false);
   }

   //***************************************************************************
   // Event handling
   //***************************************************************************
   /**
    * Handler receives notification from other object assumed to be components.
    * Accodring to triggering it sets the state of modification of work space.
    *
    * @param   observed (object that has executed notifyObservers method)
    * @param   obj (object that is passed into the method of observers)
    */
   public void update(Observable observed, Object obj) {
      m_modified = true;
   }

   //***************************************************************************
   // Data
   //***************************************************************************
   /** Current work space. */
   private WorkSpace m_current;

   /** File associated with current work space. */
   private File m_currentFile;

   /** true if current work space is modified. */
   private boolean m_modified = false;

   /** A link to main program frame. */
   private MainFrame m_frame;

   /** Recent opened files. */
   private FixedSizeStack m_recent;

   /** add for naming services registrations */
   private Registry m_registry = new Registry();

   public Registry getRegistry(){
      return m_registry;
   }

   //***************************************************************************
   // File dialogs helper methods
   //***************************************************************************
   /**
    * Checks if a work space is modified & if so (and desired by user)
    * saved to a file and creates a new work space.
    */
   public void createNew() {
      close();
   }

   /**
    * Opens a workspace from a specific file.
    * If work space is modified - saves current it.
    */
   public void open() {
      File file = new FileChooser(m_frame).getExistingFile("Open workspace", m_fileExtension);
      if(file == null) return;
      WorkSpace workspace = loadFromFile(file);
      if(workspace == null) return;
      close();
      m_currentFile = file;
      m_current = workspace;
      open(m_current);

      // Reset modified flag
      m_modified = false;

      // Reset title
      m_frame.resetTitle();
      m_frame.setTitle(m_frame.getTitle() + " - [" + file.getPath() +"]");
      workSpaceExists();  
  }

   /**
    * Opens a specific workspace.
    */
   public void open(WorkSpace workspace) {
      workspace.install(m_frame);
   }

   /**
    * Close current work space.
    * If work space is modified asks if it have to be saved.
    */
   public void close() {
      if(m_modified) closeModified();
      else           closeNotModified();
      m_current = new WorkSpace(m_frame);
      // This have to be after new initialization of current work space:
      m_current.defaultInit(m_frame);
      m_currentFile = null;
      open(m_current);

      // Reset modified flag
      m_modified = false;

      // Reset title
      m_frame.resetTitle();
      m_frame.setTitle(m_frame.getTitle() + " - [New unnamed workspace]");
      workSpaceExists();
   }

   /**
    * Asks if modified work space have to be saved before close & do
    * close it as a not modified one.
    */
   private void closeModified() {
      if(m_frame.getMessageManager().questionMessage("Workspace has been modified",
"The current workspace is not saved\n." +
"Do you want to save it before closing?")) save();
      closeNotModified();
   }

   /**
    * Close unmodified work space.
    * Drops the reference to the current work space.
    */
   private void closeNotModified() {
      m_current = null;
   }

   /**
    * Saves current work space in current associated file.
    * If there is no file associated asks the user for a new one.
    */
   public void save() {
      m_current.gather(m_frame);
      File file = chooseFile(m_currentFile);
      if(file == null) return;
      m_currentFile = file;
      if(!storeInFile(m_currentFile, m_current)) return;
      // Reset modified flag
      m_modified = false;

      // Reset title
      m_frame.resetTitle();
      m_frame.setTitle(m_frame.getTitle() + " - [" + m_currentFile.getPath() +"]");
   }

   private File chooseFile(File currentFile){
      if(currentFile != null) return currentFile;
      else return new FileChooser(m_frame).getNewFile("Save workspace", m_fileExtension);
   }

   /**
    * Saves current work space in a specific file.
    */
   public void saveAs() {
      File file = new FileChooser(m_frame).getNewFile("Save workspace", m_fileExtension);
      if(file == null) return;
      m_currentFile = file;
      save();
   }

   //***************************************************************************
   // Store/load manu operations with work space
   //***************************************************************************
   /**
    * Stores a work space in a specific file.
    *
    * @param   file (file where work space must be stored)
    * @param   workspace (the saved object)
    * @return  True if work space was saved successfully
    */
   private boolean storeInFile(File file, WorkSpace workspace) {
      FileOutputStream fos = null;
      try {
         fos = new FileOutputStream(file);
      }
      catch(java.io.IOException exception) {
         System.err.println("Error: Cannot open file " + file.getName());
         return false;
      }
      try {
         ObjectOutputStream oos = new ObjectOutputStream(fos);
         oos.writeObject(workspace);
         oos.flush();
      }
      catch(java.io.IOException exception) {
         m_frame.getMessageManager().errorMessage("File writing error",
            "Cannot save workspace in file\n" + file);
         return false;
      } finally {
         try {
            fos.close();
         }
         catch(java.io.IOException exception) {
            System.err.println("Error: Cannot close file " + file.getName());
         }
      }
      return true;
   }

   /**
    * Loads a work space from a specific file.
    *
    * @param   file (to load from)
    */
   private WorkSpace loadFromFile(File file) {
      WorkSpace workspace;
      FileInputStream fis = null;
      try {
         fis = new FileInputStream(file);
      }
      catch(java.io.IOException exception) {
         System.err.println("Error: Cannot open file " + file.getName());
         return null;
      }
      try {
         ObjectInputStream ois = new ObjectInputStream(fis);
         // Read object from stream and cast it to right type
         workspace = (WorkSpace)ois.readObject();
      }
      catch(java.io.IOException exception) {
         m_frame.getMessageManager().errorMessage("File reading error",
            "Cannot read workspace from file\n" + file);
         return null;
      }
      catch(Exception exception) {
         m_frame.getMessageManager().errorMessage("File format error",
            "File " + file + "has wrong format.");
         return null;
      } finally {
         try {
            fis.close();
         }
         catch(java.io.IOException exception) {
            System.err.println("Error: Cannot close file " + file.getName());
         }
      }
      return workspace;
   }

   //***************************************************************************
   // Initialization of menu items
   //***************************************************************************
   /**
    * Adds listeners to all menu items.
    * Listeners interprets menu selections as commands interacting with
    * this workspace manager.
    */
   private void initMenuItems() {
      m_newMenuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            createNew();
         }
      });
      m_openMenuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            open();
         }
      });
      m_saveMenuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            save();
         }
      });
      m_saveAsMenuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            saveAs();
         }
      });
      m_closeMenuItem.addActionListener(new ActionListener() {
         public void actionPerformed( ActionEvent event) {
            close();
         }
      });
   }

   //***************************************************************************
   // Menu creation
   //***************************************************************************
   /**
    * Adds placeholder entries for recently opened files to the menu.
    */
   public void addRecentToMenu(Menu menu) {
      menu.add("1.");
      menu.add("2.");
      menu.add("3.");
      menu.add("4.");
   }
}
