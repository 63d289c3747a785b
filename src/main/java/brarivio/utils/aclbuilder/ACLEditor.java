package brarivio.utils.aclbuilder;

import brarivio.utils.aclbuilder.acl.ACLInnerFormat;
import brarivio.utils.aclbuilder.common.tree.Tree;
import brarivio.utils.aclbuilder.managers.ACLManager;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * The ACL editor: run() opens its main frame with the palette and the starting ACL and returns at
 * once; when the frame closes, each listener gets the resulting ACL and its tree (customs
 * expanded), or the initial ACL when there is no result tree.
 */
public class ACLEditor {

  public ACLEditor() {
    this(null);
  }

  /** initial may be null, for an empty field. */
  public ACLEditor(ACLInnerFormat initial) {
    m_initial = initial;
  }

  public void addACLListener(ACLListener listener) {
    m_listeners.addElement(listener);
  }

  /**
   * Called on the AWT thread from a modal dialog too, so it must not wait for the frame.
   */
  public void run() {
    final MainFrame frame = new MainFrame();
    // Not blocked by the modal dialog that may have opened it (the wizard's ACL... button).
    frame.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
    frame.getWorkSpaceManager().createNew();
    if (m_initial != null && m_initial.getTree() != null)
      frame.getACLManager().openInnerFormat(m_initial.getTree());
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        Tree result = frame.m_resultTree;
        for (int i = 0; i < m_listeners.size(); i++) {
          ACLListener listener = (ACLListener) m_listeners.elementAt(i);
          if (result == null)
            listener.aclChanged(null, m_initial);
          else
            listener.aclChanged(frame.m_resultACL,
                new ACLInnerFormat(ACLManager.expandCustoms(result)));
        }
      }
    });
    frame.run();
  }

  private ACLInnerFormat m_initial;
  private Vector m_listeners = new Vector();
}
