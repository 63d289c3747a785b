package brarivio.utils.aclbuilder.acl.models;

import brarivio.utils.aclbuilder.common.tree.Tree;

/** AND Model. */
public class AndModel extends GroupModel {
  /** Is used to evaluate: are there children below it or not. */
  public boolean canBeFatherOf(Model model, Tree located) {
    // Accepts any model at any node, with no limit on the number of children.
    return true; // Every number of childrens is Ok.
  }
  
  /**
   * @return "AND" representation of AndModel.
   */
  public String toString() {
    return "AND";
  }
  
}
