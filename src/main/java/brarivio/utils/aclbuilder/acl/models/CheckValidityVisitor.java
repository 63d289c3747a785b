package brarivio.utils.aclbuilder.acl.models;

import brarivio.utils.aclbuilder.common.tree.DefaultTreeImp;
import brarivio.utils.aclbuilder.common.tree.LeafTreeVisitor;

/**
 * This class is used to check is a Model Tree valid as a custom.
 * The tree is invalid if any visited model could accept a child.
 */
class CheckValidityVisitor extends LeafTreeVisitor {
  public void processData(Object data) {              
    // Probes with the model itself and an empty tree, so this asks whether the model would take a
    // first child.
    if (((Model)data).canBeFatherOf((Model)data, new DefaultTreeImp())) {
      m_result = false;
    }
  }
  /**
   * Starts true; once any visit sets it false, it stays false.
   */
  boolean m_result = true;
}
