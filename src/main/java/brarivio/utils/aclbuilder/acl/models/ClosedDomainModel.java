package brarivio.utils.aclbuilder.acl.models;

import brarivio.security.ACL;
import brarivio.security.TokenDomain;
import brarivio.utils.aclbuilder.common.tree.Tree;

/** Closed Domain Model. Wraps a domain token. */

public class ClosedDomainModel extends ClosedModel {
  public ClosedDomainModel(ACL acl) {
    m_acl = acl;
  }

  public String getDomain() {
    // m_acl must be a TokenDomain, otherwise ClassCastException; if m_acl is null, this throws
    // NullPointerException.
    return ((TokenDomain)m_acl).getDomain();
  }
  
  /**
   * Leaves m_acl null until putAcl is called.
   */
  public ClosedDomainModel() {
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
   * @return "domain (not editable)" representation of 
   * ClosedDomain Model
   */
  public String toString()
  {
    return "domain (not editable)";
  }  
}
