package brarivio.utils.aclbuilder.acl.models;

import brarivio.utils.aclbuilder.acl.views.View;
import brarivio.utils.aclbuilder.common.tree.Tree;

import java.awt.Image;

/**
 * If user gets from Model Library predefined Model Tree that looks like one
 * Model, this is Custom User Model.
 */

public class CustomModel extends Model
{
  /**
   * Constructor method. The given tree is cloned.
   */
  public CustomModel(Tree tree)
  {
    m_tree = (Tree) tree.clone();
    // Loads the image for the default name "Custom"; m_image is transient and is refreshed only
    // here.
    setIconFileName(m_iconFileName);
  }

  /**
   * Returns true iff tree can be used for construction CustomModel
   */
  static public boolean canBeCustom(Tree tree) {
    // A null tree can never be a custom.
    if (tree == null) return false;
    CheckValidityVisitor visitor = new CheckValidityVisitor();
    tree.acceptVisitor(visitor);
    return visitor.m_result;
  }

  public boolean canBeFatherOf(Model model, Tree located) {
    return false;
  }

  /**
   * Stores the tree as given, unlike the constructor, which clones it.
   */
  public void setTree(Tree tree) {
    m_tree = tree;
  }

  public Tree getTree() {
    return m_tree;
  }

  public String toString() {
    return m_name;
  }
  public void setName(String name)
  {
    m_name = name;
  }
  public String getName() {
    return m_name;
  }

  public void setIconFileName(String fileName) {
    m_iconFileName = fileName;
    m_image = View.findImage(m_iconFileName);
  }

  public String getIconFileName() {
    return m_iconFileName;
  }

  public Image getImage() {
    return m_image;
  }

  /** Custom models are shared, not copied. */
  public Object clone() {
    // Returns this same instance, so the clone ModelTree.receive makes on ADD leaves every node
    // sharing one custom and its tree.
    return this;
  }

  private Tree m_tree;
  private String m_name = "Custom";
  private String m_iconFileName = "Custom";
  private transient Image m_image;
}
