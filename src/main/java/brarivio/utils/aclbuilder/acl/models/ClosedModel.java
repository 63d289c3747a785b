package brarivio.utils.aclbuilder.acl.models;

import brarivio.security.ACL;
import brarivio.utils.aclbuilder.common.tree.Tree;

/**
 * Base class for Models that cannot be edited in ACL Builder GUI.
 * May be used to store ACL. Base class for Tokens.
 */
public abstract class ClosedModel extends Model {
  public ACL getAcl() {
    return m_acl;
  }
  /**
   * Subclasses decide whether a closed model takes children.
   */
  public abstract boolean canBeFatherOf(Model model, Tree located);
  public void putAcl(ACL acl) {
    m_acl = acl;
  }
  
  /**
   * Set by subclass constructors or putAcl; may be null.
   */
  protected ACL m_acl;
}
