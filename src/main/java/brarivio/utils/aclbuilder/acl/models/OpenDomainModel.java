package brarivio.utils.aclbuilder.acl.models;

import brarivio.security.Signature;
import brarivio.security.TokenDomain;
import brarivio.utils.aclbuilder.common.tree.Tree;

/**
 * Gate with given domain. It asks for domain (arbitrary) at constructing time.
 */
public class OpenDomainModel extends Model {
  /**
   * Constructs new <code>OpenDomainModel</code> with <code>"localhost" </code>
   * as a domain.
   */
  public OpenDomainModel() {
    // Without an argument the gate starts with "localhost" as its domain.
    this("localhost");
  }
  
  /**
   * Constructs new <code>OpenDomainModel</code>.
   * 
   * @param domain
   *          domain to be inserted into this gate
   */
  public OpenDomainModel(String domain) {
    m_domain = domain;
  }

  /**
   * Evaluates this gate. Returns <code>TRUE</code> if and only if a
   * <code>TokenDomain</code> built from the domain of this gate matches
   * the passed <code>Signature</code>. Returns <code>FALSE</code> in any
   * other case.
   * 
   * @return <code>TRUE</code> if and only if specified domain passed, 
   * <code>FALSE</code> in any other case
   * @param signature
   *          <code>Signature</code> passed to evaluate
   */
  public boolean evaluate(Signature signature) {
    // A new TokenDomain is built on every call, so a change made through setDomain applies from
    // the next evaluation on.
    return new TokenDomain(m_domain).match(signature);
  }

  /**
   * Do not call this method.
   * 
   * {@inheritDoc}
   */
  public boolean canBeFatherOf(Model model, Tree tree) {
    // Always false: a domain gate is a leaf and accepts no child of any kind.
    return false;
  }

  /**
   * Returns new instance of this class with the same domain.
   * 
   * @return new <code>OpenDomainModel</code> duplicate of this
   */
  public Object clone() {
    OpenDomainModel c = (OpenDomainModel) super.clone();
    // Strings are immutable, so sharing the reference still gives the copy an independent domain;
    // setDomain on either object replaces the field and leaves the other untouched.
    c.m_domain = m_domain;
    return c;
  }

  /**
   * Returns <code>"domain (editable)"</code>.
   * 
   * @return <code>"domain (editable)"</code> always
   */
  public String toString() {
    return "domain (editable)";
  }

  /**
   * Returns domain used in this gate.
   * 
   * @return domain used in this gate
   */
  public String getDomain() {
    return m_domain;
  }

  /**
   * Sets domain used in this gate.
   * 
   * @param domain
   *          new domain to be used in this gate
   */
  public void setDomain(String domain) {
    m_domain = domain;
  }

  /**
   * There is no null check on this field; whatever the constructor or setDomain received is passed
   * to TokenDomain.
   */
  private String m_domain;

}
