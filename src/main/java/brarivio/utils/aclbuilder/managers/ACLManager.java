package brarivio.utils.aclbuilder.managers;

import brarivio.security.ACL;
import brarivio.utils.aclbuilder.MainFrame;
import brarivio.utils.aclbuilder.acl.models.CustomModel;
import brarivio.utils.aclbuilder.com.cyberwizard.tools.P;
import brarivio.utils.aclbuilder.common.gui.FileChooser;
import brarivio.utils.aclbuilder.common.tree.DefaultTreeImp;
import brarivio.utils.aclbuilder.common.tree.Tree;
import brarivio.utils.aclbuilder.convertor.ACLHashTable;
import brarivio.utils.aclbuilder.convertor.CodeGenerationVisitor;
import brarivio.utils.aclbuilder.convertor.ConvertorAcl2Tree;
import brarivio.utils.aclbuilder.convertor.ConvertorTree2Acl;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

/**
 * ACL Manager is an observer of the edit field of MainFrame,
 * encapsulates all ACL-file operations
 */
public class ACLManager implements Observer{	
  
  public ACLManager(MainFrame aFrame){
    
    m_frame = aFrame;
    
    m_openMenu.add(m_openInnerFormatMI);
    m_openMenu.add(m_openACLMI);
    
    m_saveAsMenu.add(m_saveInnerFormatMI);
    m_saveAsMenu.add(m_saveACLMI);
    m_saveAsMenu.add(m_saveSourceCodeMI);
    
    m_openMenu.setEnabled(true);
    m_openInnerFormatMI.setEnabled(true);
    m_openACLMI.setEnabled(true);
    m_saveACLMI.setEnabled(true);
    m_saveInnerFormatMI.setEnabled(true);
    aclDoesNotExist();
  };
  
  public boolean isModified(){
    return m_modified;
  };
  
  /** Observes the edit field of MainFrame */
  public void init(){
    m_frame.m_editField.addObserver(this);
    initMenuItems();
  };
  
  private void aclExists(){
    m_saveMenuItem.setEnabled(true);
    m_saveAsMenu.setEnabled(true);
    m_closeMenuItem.setEnabled(true);
  };
  
  private void aclDoesNotExist(){
    m_saveMenuItem.setEnabled(false);
    m_saveAsMenu.setEnabled(false);
    m_closeMenuItem.setEnabled(false);
  };
  
  public ACL getResultACL() {
    m_current = m_frame.m_editField.getTree();
    if (!CustomModel.canBeCustom(m_current))
      return null;
    return convertTree2ACL(expandCustoms(m_current));
  };
  
  public Tree getResultTree() {
    m_current = m_frame.m_editField.getTree();
    if (!CustomModel.canBeCustom(m_current)) 
      return null;
    return m_current;
  };
  
  
  // --- OBSERVER INTERFACE ----------------------------------
  public void update(Observable o, Object arg) {
    m_modified = true;
    aclExists();
  };
  
  // --- THE ACTUAL WORK OF MANAGER ------------------------
  
  /** Overwrite the current ACL with a new blank one.*/
  public void createNew() {
    close();
    m_current = null;
    m_currentFile = null;
    updateEditField();
    m_modified = false;
    aclExists();
  };
  
  
  /**
   * Overwrite the current ACL with a new blank one
   * with given %aTree as contents.
   * If the current has unsaved data - the user is asked whether to save it.
   */
  public void openInnerFormat(Tree aTree) {
    finishOpen(aTree);
  };
  
  /** Asks user to select ACL file and opens it in inner-file format*/
  public void openInnerFormat() {
    FileChooser chooser = new FileChooser(m_frame);
    File aFile = chooser.getExistingFile("Open as inner format", m_fileExtension_Inner);
    if (aFile == null)
      return;
    Tree theTree = loadInnerFormat(aFile);
    if (theTree == null)
      return;
    finishOpen(theTree);
    m_currentFile = aFile;
  };
  
  /** Asks user to select ACL file and opens it in serialized ACL format*/
  public void openACL() {
    FileChooser chooser = new FileChooser(m_frame);
    File aFile = chooser.getExistingFile("Open as serialized ACL", m_fileExtension_ACL);
    if (aFile == null)
      return;
    ACL theACL = loadACL(aFile);
    if (theACL == null) 
      return;	
    finishOpen(convertACL2Tree(theACL));
    m_currentFile = null;
  };
  
  /**
   * Closes the current ACL and opens %anACL.
   * If the current has unsaved data - the user is asked whether to save it.
   */
  public void open(ACL anACL){
    finishOpen(convertACL2Tree(anACL));
  };
  
  private Tree convertACL2Tree(ACL anACL) {
    ACLHashTable hashTable = new ACLHashTable();
    ConvertorAcl2Tree convertor = new ConvertorAcl2Tree();
    return convertor.convert(hashTable, anACL);
  };
  
  private ACL convertTree2ACL(Tree aTree) {
    ACLHashTable hashTable = new ACLHashTable();
    ConvertorTree2Acl convertor = new ConvertorTree2Acl();
    try {
	    return convertor.convert(hashTable, aTree);
	  } catch (UnknownHostException e) {
      m_frame.getMessageManager().errorMessage("Wrong domain name",
          "Some domain is unreachable.\n" +
          "Check names correctness");
      return null;
    }
  };
  
  public void finishOpen(Tree aTree) {
    close();
    m_current = aTree;
    updateEditField();
    m_modified = false;
    aclExists();
  };
  
  private void updateEditField() {
    m_frame.m_editField.setTree(m_current);
  }
  
  /** Stores ACL as the current file.
   * If the current file doesn't exist (i.e. unnamed), asks for a new name */
  public void save() {
    m_current = m_frame.m_editField.getTree();
    
    File aFile = chooseFile(m_currentFile);
    if (aFile == null)    /* Was choosing aborted */
      return;
    
    if (!storeInFile(aFile, m_current))
      return;               /* Was storing a failure */
    m_currentFile = aFile;
    m_modified = false;
  };

  
  /** Asks for a file name and stores the current ACL there
   * in a serialized form. */
  public void saveAsInnerFormat(){
    m_current = m_frame.m_editField.getTree();

    FileChooser chooser = new FileChooser(m_frame);
    File aFile = chooser.getNewFile("Save in inner format", m_fileExtension_Inner);
    if (aFile != null)  m_currentFile = aFile;
    else                return;
    save();
  }
  
  /** Asks for a file name and stores the current ACL there
   * as an ACL object content of which will be written in a serialized form. */
  public void saveAsACL(){
    ACL theACL = getResultACL();
    if (theACL == null) {
      m_frame.getMessageManager().errorMessage("Wrong structure.",
          "This tree is not valid ACL.\n" +
          "That is why it cannot be saved as serialized ACL.");
      return;
    }
    FileChooser chooser = new FileChooser(m_frame);
    File aFile = chooser.getNewFile("Save as serialized ACL", m_fileExtension_ACL);
    if (aFile == null)
      return;
    
    if (!storeInFile(aFile, theACL))
      return;               /* Was storing a failure */
    m_modified = false;
  };
  
  /** Asks for a file name and stores the current ACL there
   * as a Java source code module. */
  public void saveAsSourceCode() {
    m_current = m_frame.m_editField.getTree();
    if (!CustomModel.canBeCustom(m_current)) {
      m_frame.getMessageManager().errorMessage("Wrong structure.",
          "This tree is not valid ACL.\n" +
          "This tree cannot be saved as Java source .");
      return;
    }
    FileChooser chooser = new FileChooser(m_frame);
    File aFile = chooser.getNewFile("Save as Java source code", m_fileExtension_SourceCode);
    if (aFile == null)
      return;
    
    if (!storeSourceCodeInFile(aFile, expandCustoms(m_current)))
      return;               /* Was storing a failure */
    m_modified = false;
  }
  
  /**
   * Closes the current ACL (asks whether to save it if modified)
   * and clears ACl Manager.
   */
  public void close() {
    if (m_modified)   closeModified();
    else              closeNotModified();
    m_frame.m_editField.clear();
    m_modified = false;
    m_currentFile = null;
    aclDoesNotExist();
  };
  
  private void closeModified() {
    boolean answer = m_frame.getMessageManager().questionMessage(
        "ACL has been modified",
        "The current ACL is not saved\n" +
        ".Do you want to save it before closing?");
    if (answer == true) {
      save();
    }
    closeNotModified();
  }
  
  private void closeNotModified() {
    m_current = null;    
  }
  
  /** If %aFile exists - return it
   * else - choose a file and return it */
  private File chooseFile(File aFile) {
    if (aFile != null) return aFile;
    else {
      FileChooser chooser = new FileChooser(m_frame);
      aFile = chooser.getNewFile("Save in inner format", m_fileExtension_Inner);
    }
    return aFile;
  }
  
  /** int %aFile store %toStore in that file
   * return true, if sucdeeded and vise versa */
  private boolean storeInFile(File aFile, Object toStore) {
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(aFile);
    }
    catch (IOException exc) { 
      m_frame.getMessageManager().errorMessage("File writing error",
          "Cannot open file\n" +
          aFile.getName());
      return false;
    };
    try {
      ObjectOutputStream oos = new ObjectOutputStream(fos);   
      oos.writeObject(toStore);
      oos.flush();
    }
    catch (IOException exc) { 
      m_frame.getMessageManager().errorMessage("File writing error",
          "Cannot save ACL in file\n" +
          aFile);
      P.rintln("Exception = "+exc);
      return false;
    }
    finally {
      try {
        fos.close();
      }
      catch (IOException exc) {
        m_frame.getMessageManager().errorMessage("File writing error",
            "Cannot close file\n" +
            aFile.getName());
      };
    }
    return true;
  };

  private boolean writeSourceCode(File aFile, PrintWriter writer, Tree tree) {
  
    String fileName = aFile.getName();
    int dot = fileName.lastIndexOf(".");
    String className = fileName.substring(0,dot);
    try {
      CodeGenerationVisitor visitor = new CodeGenerationVisitor(writer, className);
      visitor.printAsClass(tree);
    } catch ( IOException e) {
      return false;
    }
    return true;
  };
  
  /** int %aFile store %toStore (as a custom model source code) in that file
   * return true, if sucdeeded and vise versa */
  private boolean storeSourceCodeInFile(File aFile, Tree toStore) {
    PrintWriter writer = null;
    try {
      writer = new PrintWriter ( new FileWriter(aFile), true);
      writeSourceCode(aFile, writer, toStore);    
      writer.flush();
    }
    catch (IOException exc) { 
      m_frame.getMessageManager().errorMessage("File writing error",
          "Cannot open file\n" +
          aFile.getName());
      return false;
    }
    finally {
      if (writer != null)
        writer.close();
    };
    return true;
  };
  
  
  /** Load & return an object from %aFile. NULL if failed */
  private Object loadFromFile(File aFile){
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(aFile);
    }
    catch (IOException exc) { 
      m_frame.getMessageManager().errorMessage("File writing error",
          "Cannot open file\n" +
          aFile.getName());
      return null; 
    };
    
    Object theObject = null;
    try { 
      ObjectInputStream ois = new ObjectInputStream(fis);
      try { 
        theObject = ois.readObject();
      }
      catch (ClassNotFoundException exc){
        m_frame.getMessageManager().errorMessage("File format error",
            "File " + aFile +
            " has wrong format.");
        theObject = null;
      }
    }
    catch (IOException exc) {
      m_frame.getMessageManager().errorMessage("File reading error",
          "Cannot read ACL from file\n" +
          aFile);
      theObject = null;
    }
    finally {
      try {
        fis.close();
      }
      catch (IOException exc) {
        m_frame.getMessageManager().errorMessage("File writing error",
            "Cannot close file\n" +
            aFile.getName());
      }
    }
    return theObject;
  };
  
  private Tree loadInnerFormat(File aFile) {
    Tree theRes;
    try { theRes = (Tree) loadFromFile(aFile); }
    catch (Exception exc) {
      m_frame.getMessageManager().errorMessage("File format error",
          "File " + aFile +
          " has wrong format.");
      theRes = null;
    }
    return theRes;
  };
  
  private ACL loadACL(File aFile) {
    ACL theRes;
    try { theRes = (ACL) loadFromFile(aFile); }
    catch (Exception exc) {
      m_frame.getMessageManager().errorMessage("File format error",
          "File " + aFile +
          " has wrong format.");
      theRes = null;
    }    
    
    return theRes;
  };
  
  /*
   * Expands all CustomViews in %tree and its children.
   * Admits that %tree may be expanded.
   */
  public static Tree expandCustoms(Tree tree) {
    Tree result;
    Enumeration children;
    
    if (tree.getChildren().isEmpty()) {
      if (tree.getData() instanceof CustomModel) {
        CustomModel customModel = (CustomModel) tree.getData();
        return expandCustoms(customModel.getTree());		// notice the const trees in customModel must not be expanded
      }
      else {
        return new DefaultTreeImp(tree.getData());
      }
    }
    
    // tree is not a terminal at this point
    result = new DefaultTreeImp(tree.getData());
    children = tree.getChildren().elements();
    while(children.hasMoreElements()) {
      result.addChild(expandCustoms((Tree)children.nextElement()));
    }
    return result;
  };
  
  // ---------- END of THE ACTUAL WORK OF MANAGER ------------------------
  private void initMenuItems() {
    m_openInnerFormatMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openInnerFormat();
      }
    });
    m_openACLMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openACL();
      }
    });
    m_saveMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        save();
      }
    });
    m_saveInnerFormatMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveAsInnerFormat();
      }
    });
    m_saveACLMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveAsACL();
      }
    });
    m_saveSourceCodeMI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveAsSourceCode();
      }
    });
    m_closeMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        close();
      }
    });
  }
  
  public Menu m_openMenu = new Menu("Open as");
  public MenuItem m_openInnerFormatMI = new MenuItem("Inner format...");
  public MenuItem m_openACLMI = new MenuItem("Serialized ACL...");
  
  public MenuItem m_saveMenuItem = new MenuItem("Save");
  public Menu m_saveAsMenu = new Menu("Save as");
  public MenuItem m_saveInnerFormatMI = new MenuItem("Inner format...");
  public MenuItem m_saveACLMI = new MenuItem("Serialized ACL...");
  public MenuItem m_saveSourceCodeMI = new MenuItem("Source code...");
  
  public MenuItem m_closeMenuItem = new MenuItem("Close");
  
  public String m_fileExtension_Inner = ".aef";
  public String m_fileExtension_ACL = ".acl";
  public String m_fileExtension_SourceCode = ".java";
  
  /** Reference to the main frame of the application */
  private MainFrame m_frame;
  
  /** Flag which tells whether the probram edit-field
   * has modifications which are not stored */
  private boolean m_modified;

  /** The current tree representation */
  private Tree m_current;

  /** The current file where ACL would be saved */
  private File m_currentFile;
}
