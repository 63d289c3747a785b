package brarivio.utils.aclbuilder.acl.models;

import brarivio.security.Signature;
import brarivio.security.TokenUser;
import brarivio.utils.aclbuilder.common.tree.Tree;

/**
 * Gate with given user. It asks for name and password at constructing time.
 */
public class OpenUserModel extends Model {

  /**
   * Constructs new <code>OpenUserModel</code> with <code>"&lt;somebody&gt;"</code>
   * as username and empty password.
   */
  public OpenUserModel() {
    // Without arguments the user is "<somebody>" with an empty password.
    this("<somebody>");
  }

  /**
   * Constructs new <code>OpenUserModel</code> with empty password.
   * 
   * @param username
   *          username to be inserted into this gate
   */
  public OpenUserModel(String username) {
    this(username, "");
  }

  /**
   * Constructs new <code>OpenUserModel</code>.
   * 
   * @param username
   *          username to be inserted into this gate
   * @param password
   *          password used to access the gate
   */
  public OpenUserModel(String username, String password) {
    // Copying with new String throws NullPointerException on a null argument, so these
    // constructors reject null. The setters below store any value, null included.
    m_userName = new String(username);
    m_password = new String(password);
  }

  /**
   * Evaluates this gate. Returns <code>TRUE</code> if and only if a
   * <code>TokenUser</code> built from the username and password of this
   * gate matches the passed <code>Signature</code>.
   * 
   * @return <code>TRUE</code> if and only if specified user passed,
   * <code>FALSE</code> in any other case
   * @param signature
   *          <code>Signature</code> used to authorize by this gate
   */
  public boolean evaluate(Signature signature) {
    // The token is rebuilt from the current fields on each call, so edits made through the setters
    // apply from the next evaluation on.
    return new TokenUser(m_userName, m_password).match(signature);
  }

  /**
   * Do not call this method (it is meaningless for alone gate).
   * 
   * {@inheritDoc} 
   * 
   */
  public boolean canBeFatherOf(Model model, Tree tree) {
    // Always false: a user gate is a leaf and accepts no child.
    return false;
  }

  /**
   * Returns new instance of this class with the same username and password.
   * 
   * @return <code>OpenUserModel</code> being a duplicate of this
   */
  public Object clone() {
    OpenUserModel c = (OpenUserModel) super.clone();
    // Strings are immutable, so sharing both references still leaves the copy independent of later
    // setter calls on either object.
    c.m_userName = m_userName;
    c.m_password = m_password;
    return c;
  }

  /**
   * Returns username used in this gate.
   * 
   * @return username
   */
  public String getUsername() {
    return m_userName;
  }

  /**
   * Sets username.
   * 
   * @param username
   *          username to be used
   */
  public void setUsername(String username) {
    m_userName = username;
  }

  /**
   * Returns password used in this gate.
   * 
   * @return password
   */
  public String getPassword() {
    // The password is returned as a plain string; OpenUserView shows it in an editable field.
    return m_password;
  }

  /**
   * Sets password.
   * 
   * @param password
   *          password to be used
   */
  public void setPassword(String password) {
    m_password = password;
  }

  /**
   * Returns <code>"user (editable)"</code>.
   * 
   * @return <code>"user (editable)"</code> always
   */
  public String toString() {
    return "user (editable)";
  }

  private String m_userName;

  private String m_password;

}
