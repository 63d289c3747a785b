package brarivio.utils.aclbuilder.acl.models;

import brarivio.utils.aclbuilder.common.tree.Tree;

/**
 * Logical <code>OR</code> gate.
 */
public class OrModel extends GroupModel {

  /**
   * Accepts any child.
   * 
   * {@inheritDoc}
   */
  public boolean canBeFatherOf(Model model, Tree tree) {
    // There is no check on the type or number of children; NOT limits its gate to one argument, OR
    // does not.
    return true;
  }

  /**
   * Returns <code>"OR"</code>.
   * 
   * @return <code>"OR"</code> always
   */
  public String toString() {
    return "OR";
  }

}
