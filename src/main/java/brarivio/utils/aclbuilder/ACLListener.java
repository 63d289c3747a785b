package brarivio.utils.aclbuilder;

import brarivio.security.ACL;
import brarivio.utils.aclbuilder.acl.ACLInnerFormat;

/** A client implementing this interface wants to be notified when ACL was changed. */
public interface ACLListener {
  /**
   * Called with both the resulting ACL and its tree form whenever the edited ACL changes.
   */
  public void aclChanged(ACL resultACL, ACLInnerFormat aclInner);
}
