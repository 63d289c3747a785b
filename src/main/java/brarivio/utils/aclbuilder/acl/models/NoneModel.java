package brarivio.utils.aclbuilder.acl.models;

import brarivio.security.Signature;
import brarivio.utils.aclbuilder.common.tree.Tree;

/** None Model. Used when ACL is empty, at the moment. */
public class NoneModel extends Model {

  /**
   * Evaluates NoneModel 
   * @param sig signature
   * @return false
   */
  public boolean evaluate(Signature sig)
  {
    // Never matches a signature.
    return false;
  }
  /**
   * You cannot add any children to NoneModel
   * @param model to add as a child
   * @return false
   */
  public boolean canBeFatherOf(Model model, Tree located)
  {
    // A leaf; subclasses that also take no children still override this.
    return false;
  }

  /**
   * @return "None" representation of NoneModel
   */
  public String toString()
  {
    return "None";
  }
}
