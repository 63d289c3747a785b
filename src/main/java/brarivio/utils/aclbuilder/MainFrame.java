/*
 * Main AWT window of the ACL editor: it owns the managers, edit field and tool bar, which are
 * built as field initializers with this frame before the constructor body runs, and the menu bar
 * gathers its items from them. Closing the window or choosing Exit runs exit, which copies the
 * result tree and ACL into public fields, may warn, and disposes the frame.
 */
package brarivio.utils.aclbuilder;

import brarivio.security.ACL;
import brarivio.utils.aclbuilder.common.Direction;
import brarivio.utils.aclbuilder.common.gui.StripsPanel;
import brarivio.utils.aclbuilder.common.gui.WrapperPanel;
import brarivio.utils.aclbuilder.common.tree.Tree;
import brarivio.utils.aclbuilder.editor.EditField;
import brarivio.utils.aclbuilder.editor.ToolBar;
import brarivio.utils.aclbuilder.managers.ACLManager;
import brarivio.utils.aclbuilder.managers.MessageManager;
import brarivio.utils.aclbuilder.managers.OptionsManager;
import brarivio.utils.aclbuilder.managers.ToolsManager;
import brarivio.utils.aclbuilder.managers.WorkSpaceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MainFrame extends Frame {

  public WorkSpaceManager getWorkSpaceManager() {
    return m_workSpaceManager;
  }

  public ACLManager getACLManager() {
    return m_aclManager;
  }

  public MessageManager getMessageManager() {
    return m_messageManager;
  }

  public ToolsManager getToolsManager() {
    return m_toolsManager;
  }

  public OptionsManager getOptionsManager() {
    return m_optionsManager;
  }

  /**
   * createLayout comes after the managers' init calls and builds the menu bar that reads their
   * menu item fields.
   */
  public MainFrame() {
    setLayout(null);
    setSize(600, 400);
    setTitle("Untitled");

    initWindowListeners();
    m_workSpaceManager.init();
    m_aclManager.init();    
    m_toolsManager.init();
    createLayout();
    resetTitle();
  }

  /** Create layout for the ACLEditor window. */
  protected void createLayout() {
    WrapperPanel editPanel = new WrapperPanel(m_editField);
    WrapperPanel toolBarPanel = new WrapperPanel(m_toolBar);

    setLayout(new BorderLayout());
    // The tool bar strip width is the tool bar's current width plus 10, e.g. 110 for a 100-wide
    // bar.
    add(new StripsPanel(new Panel[] { toolBarPanel, editPanel },
                        Direction.HORIZONTAL, new int[] { m_toolBar.getSize().width+10, 0 }),
        BorderLayout.CENTER);

    m_menuBar = new MainFrameMenuBar(this);
    setMenuBar(m_menuBar);
    m_menuBar.setFont(new Font("Dialog", Font.PLAIN, 14));
    m_toolBar.setBackground(Color.white);
    m_toolBar.setWrappedBy(toolBarPanel);
    m_editField.setWrappedBy(editPanel);
    m_editField.setBackground(Color.lightGray);
  }

  private void initWindowListeners()
  {
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit();
      }
    });
  }

  public void resetTitle() {
    setTitle(m_defautTitle);
  }

  public void setVisible(boolean isVisible)
  {
    // Every show first moves the frame to 110,110; hiding leaves it in place.
    if (isVisible) setLocation(110,110);
    super.setVisible(isVisible);
  }

  public void run()
  {
    setVisible(true);
  }

  private void checkOnExit()
  {
    // The ACL manager closes before the workspace manager, and neither closes unless confirmExit
    // returns true.
    if (!m_optionsManager.confirmExit()) return;
    m_aclManager.close();
    m_workSpaceManager.close();
  }

  public void exit()
  {
    // Results are copied before any check, so they stay set even when the user cancels the warning
    // below.
    m_resultTree = m_aclManager.getResultTree();
    m_resultACL = m_aclManager.getResultACL();
    String warningString;
    if (m_forCustom) {
      warningString = "This tree cannot be saved as ACL. If you exit now \n" +
          "the custom will not be modified.\n" +
          "Do you agree ?";
    }
    else {
      warningString = "This tree cannot be saved as ACL. If you exit now \n" +
          "initial ACL will be returned instead.\n" +
    "Do you agree ?";
    }
    if (m_resultTree == null) { // something is wrong
      // When the message manager returns false the method returns early and the frame stays open.
      if (!m_messageManager.warningMessage("Wrong structure.", warningString )) return;
    }
    checkOnExit();
    dispose();
  }

  public void exitNoSave()
  {
    // Unlike exit, this copies no results and skips the warning and checkOnExit; only this flag
    // records the exit.
    m_exitedNoSave = true;
    dispose();
  }

  public EditField m_editField = new EditField(this);
  public ToolBar m_toolBar = new ToolBar(this);
  public MainFrameMenuBar m_menuBar;

  /**
   * Set only by exit; null before it runs.
   */
  public ACL m_resultACL;
  public Tree m_resultTree;

  private WorkSpaceManager m_workSpaceManager = new WorkSpaceManager(this,4);
  private ACLManager m_aclManager = new ACLManager(this);
  private MessageManager m_messageManager = new MessageManager(this);
  private ToolsManager m_toolsManager = new ToolsManager(this);
  private OptionsManager m_optionsManager = new OptionsManager(this);
  private String m_defautTitle = "ACL editor. Main frame.";

  /**
   * Read here only by exit, to pick the warning wording.
   */
  public boolean m_forCustom = false;
  public boolean m_exitedNoSave = false;
}
