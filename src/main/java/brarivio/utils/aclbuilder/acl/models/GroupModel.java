package brarivio.utils.aclbuilder.acl.models;

import brarivio.utils.aclbuilder.common.tree.Tree;

/** Base class for group models such as AND and NOT. */
public abstract class GroupModel extends Model {
  /**
   * Subclasses decide how many children a group accepts at a given node.
   */
  public abstract boolean canBeFatherOf(Model model, Tree located);
}
