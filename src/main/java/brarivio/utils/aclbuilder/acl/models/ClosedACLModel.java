package brarivio.utils.aclbuilder.acl.models;

import brarivio.security.ACL;
import brarivio.utils.aclbuilder.common.tree.Tree;

/**
 * Closed model of an ACL whose class is outside the ACLHashTable: the ACL is kept whole and
 * comes back unchanged when the tree is converted to an ACL.
 */
public class ClosedACLModel extends ClosedModel {
  public ClosedACLModel() {
  }

  public ClosedACLModel(ACL acl) {
    m_acl = acl;
  }

  public boolean canBeFatherOf(Model model, Tree located) {
    return false;
  }

  public String toString() {
    return "ACL (not editable)";
  }
}
