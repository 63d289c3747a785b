package brarivio.utils.aclbuilder.acl.models;

import brarivio.security.ACL;
import brarivio.security.TokenUser;
import brarivio.utils.aclbuilder.common.tree.Tree;

/** Closed User Model. Wraps a user token. */

public class ClosedUserModel extends ClosedModel {
  public ClosedUserModel(ACL acl) {
    m_acl = acl;
  }

  /** Gets username of User Token. */
  public String getUsername() {
    // m_acl must be a TokenUser, otherwise ClassCastException; if m_acl is null, this throws
    // NullPointerException.
    return ((TokenUser)m_acl).getUsername();
  }

  /**
   * Leaves m_acl null until putAcl is called.
   */
  public ClosedUserModel() {
  }
 
  /**
   * If you try to add something as children, it will be ignored.
   * @param model model to add
   * @return false always (regardless model to be added).
   */
  public boolean canBeFatherOf(Model model, Tree located) {
    return false;
  }
  
  /**
   * @return "user (not editable)" representation of 
   * ClosedUser Model
   */
  public String toString()
  {
    return "user (not editable)";
  }  
}
