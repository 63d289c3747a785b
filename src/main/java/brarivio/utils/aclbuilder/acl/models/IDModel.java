package brarivio.utils.aclbuilder.acl.models;

import brarivio.security.Signature;
import brarivio.utils.aclbuilder.common.tree.Tree;

/** This model holds an ID to match signatures against. */ 
public class IDModel extends NoneModel {
  /**
   * Evaluates IDModel
   *
   * @param sig
   *          signature to evaluate
   * @return false
   */
  public boolean evaluate(Signature sig)
  {
    return false;
  }

  /**
   * You cannot add any children to IDModel
   *
   * @param model model to add as a child
   * @return false
   */
  public boolean canBeFatherOf(Model model, Tree located)
  {
    return false;
  }

  /* property ID */
  public String getIDAsHexString() {
    // Hex without prefix or padding: 255 gives "ff", and a negative id gives 16 digits.
    return Long.toHexString(m_id);
  }

  /** Throws NumberFormatException in case of errors. */
  public void setIDAsHexString(String stringID) throws NumberFormatException {
    // Parses unsigned hex as the getter prints it: "ff" gives 255 and "ffffffffffffffff" gives -1.
    m_id = Long.parseUnsignedLong(stringID, 16);
  }

  /**
   * @return "ID" representation of IDModel
   */
  public String toString()
  {
    return "ID";
  }

  /**
   * Defaults to 0.
   */
  private long m_id;
}
