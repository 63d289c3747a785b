package brarivio.utils.aclbuilder;

import brarivio.BrarivioProperties;
import brarivio.security.ACL;
import brarivio.utils.aclbuilder.acl.ACLInnerFormat;

/** ACLEditor Main. Simply opens ACLEditor and keeps the last changed ACL. */
public class Main {
  static public void main(String[] argv) throws Exception {
    BrarivioProperties.printCopyrightMessage(System.err);
    
    getACL();
  }

  static ACLInnerFormat getACL() {
    ACLEditor editor = new ACLEditor();
    editor.addACLListener(new ACLListener() {
      public void aclChanged(ACL resultACL, ACLInnerFormat aclIn) {
        m_aclIn = aclIn;
      }
    });
    // The returned value is whatever the listener last stored, and is null if no change has been
    // reported yet.
    editor.run();
    return m_aclIn;
  }
  
  static ACLInnerFormat m_aclIn;
  static Thread m_waitingThread;
}
