package brarivio.utils.aclbuilder.acl.models;

import brarivio.utils.aclbuilder.common.tree.Tree;

import java.io.Serializable;

/**
 * The data of one node of an ACL tree (Tree.getData()). Trees and palettes are serialized, and
 * each node added to the model tree gets its own clone.
 */
public abstract class Model implements Cloneable, Serializable {
  /**
   * Whether this model, held by the node located, accepts model as a new child.
   */
  public abstract boolean canBeFatherOf(Model model, Tree located);

  /** A field-by-field copy; subclasses copy what they must share no further. */
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }

  /** Text shown as the description in the properties window of the model's view. */
  public String getDescription() {
    return "\n  The " + toString() + " gate.";
  }
}
