package brarivio.utils.aclbuilder.acl.models;

import brarivio.utils.aclbuilder.common.tree.Tree;

/** NOT Model. */
public class NotModel extends GroupModel {
  /**
   * Evaluates NotModel
   * @param subResults results of the children; only the first one is used
   * @return the negation of the first sub-result
   */
  public boolean evaluate(boolean[] subResults) {
    // An empty array throws ArrayIndexOutOfBoundsException; entries after the first are ignored.
    if (subResults[0]) return false;
    return true;
  }

  /** 
   * NOT Model may have only one child. Otherway it will be ignored.
   * @param model model to add
   * @return true iff it does not have any childs yet.
   */
  public boolean canBeFatherOf(Model model, Tree located) {
    // Decided by the node receiving the child, not by the model: true only while that node has no
    // children.
    if (located.getChildren().size() == 0) return true;
      return false;
  }
  
  /**
   * @return "NOT" representation of NotModel.
   */
  public String toString()
  {
    return "NOT";
  }
}
