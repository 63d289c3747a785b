package brarivio.utils.aclbuilder.acl.models;

import brarivio.security.Signature;
import brarivio.utils.aclbuilder.common.tree.Tree;

/** All Model. Matches every signature. */
public class AllModel extends NoneModel {

  /**
   * Evaluates AllModel
   * @param sig signature
   * @return true
   */
  public boolean evaluate(Signature sig) {
    // Unlike NoneModel, which it extends, this matches every signature.
    return true;
  }

  /**
   * You cannot add any children to AllModel
   * @param model to add as a child
   * @return false
   */
  public boolean canBeFatherOf(Model model, Tree located) {
    // A leaf: it accepts no child.
    return false;
  }

  /**
   * @return "All" representation of AllModel
   */
  public String toString() {
    return "All";
  }
}
