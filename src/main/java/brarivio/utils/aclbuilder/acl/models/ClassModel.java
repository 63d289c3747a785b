package brarivio.utils.aclbuilder.acl.models;

import brarivio.security.Signature;
import brarivio.utils.aclbuilder.common.tree.Tree;

public class ClassModel extends NoneModel {
  /**
   * Defaults to java.lang.Object; the lookup runs once and is cached in the shared static.
   */
  private Class m_class = objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"));  
  static Class objectClass;

  
  /**
   * Evaluates ClassModel.
   * 
   * @param sig
   *          signature to evaluate
   * @return false, because ClassModel cannot be evaluated
   */
  public boolean evaluate(Signature sig) {
    // Never matches a signature.
    return false;
  }

  /**
   * You cannot add any children to "ClassModel".
   * 
   * @param model
   *          model to add as a child
   * @return false
   */
  public boolean canBeFatherOf(Model model, Tree located) {
    return false;
  }

  /**
   * @return "Class" representation of ClassModel
   */
  public String toString() {
    return "Class";
  }

  /* bean property "theClass" */
  public Class getTheClass() {
    return m_class;
  }
  
  public void setTheClass(String name) throws ClassNotFoundException {
    // If the lookup fails, it throws and the current class is left unchanged.
    m_class = Class.forName(name);
  }

  /** Helper method to wrap checked exception of Class.forName(). */
  static Class classForName(String name) {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException ex)
    {
        throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
