package brarivio.utils.aclbuilder.acl.models;

import brarivio.utils.aclbuilder.common.tree.Tree;

import java.util.Observable;
import java.util.Vector;

public class ModelTree extends Observable implements Cloneable
{

  /** Builds new Model Tree from Common Tree.
   * If ModelTree was already built, it will be forced to destroy old Tree
   * and create new one considering new Tree <tree>.
   * In both cases it will send update notifications.
   */
  public void buildFromTree(Tree tree)
  {
      // The old tree is removed through receive so observers see a DELETE before the rebuild's
      // ADDs.
      if (m_tree != null)
          receive(new Message(Message.DELETE, null, null, m_tree));
      // A null tree leaves the model empty after that DELETE.
      if (tree == null) return;
      ModelTreeBuilder builder = new ModelTreeBuilder(this);
      builder.run(tree);
  }

  public Tree getTree()
  {
    return m_tree;
  }

  ////////////////////////////////////////////////////////////////
  // receiver methods
  ////////////////////////////////////////////////////////////////

  public void receive(Message m)
  {
    switch(m.m_ID)
    {
      case Message.ADD:
        Model model = (Model)m.m_what.getData();
        // Each inserted node gets a clone of its model; a CustomModel clones to itself, so customs
        // stay shared.
        m.m_what.setData(model.clone());
        // A null target replaces the whole tree with the new node.
        if (m.m_where == null)
          m_tree = m.m_what;
        else
          m.m_where.addChild(m.m_what);
        break;

      case Message.DELETE:
        // A null source clears the whole tree.
        if (m.m_from == null)
        {
          m_tree = null;
        } else
          m.m_from.removeChild(m.m_what);
        break;

      case Message.MOVE:
        // MOVE needs both source and target to be non-null.
        m.m_from.removeChild(m.m_what);
        m.m_where.addChild(m.m_what);
        break;
    }

    // Observers are notified for every message, including IDs that match no case.
    setChanged();
    notifyObservers(m);
  }

  //////////////////////////////////
  // clone_method
  /////////////////////////////////

  public Object clone()
  {
    // The copy has no observers; an empty model tree gives an empty copy.
    ModelTree copy = new ModelTree();
    copy.m_tree = m_tree == null ? null : (Tree)m_tree.clone();
    return copy;
  }

  ////////////////////////////////////////////////////////////////
  // expanding customs
  ////////////////////////////////////////////////////////////////
  public void expandCustoms()
  {
    if (m_tree == null) return;
    // The root is replaced first, because the recursion only rewrites children.
    m_tree = expandIfCustom_p(m_tree);
    expandCustomModels_p(m_tree);
  }

  private Tree expandIfCustom_p(Tree tree)
  {
    if (! (tree.getData() instanceof CustomModel)) return tree;
    return ((CustomModel)tree.getData()).getTree();
  }

  /**
   * Visits every node, replacing
   * tree with CustomModel by Custom's Tree.
   */
  private void expandCustomModels_p(Tree tree)
  {
    Vector children = tree.getChildren();
    for(int i = 0; i<children.size(); i++)
    {
      Tree son =expandIfCustom_p((Tree)children.elementAt(i));
      children.setElementAt(son, i);
      // Recurses into the replacement, so customs nested inside a custom's tree are expanded too.
      expandCustomModels_p(son);
    }
  }

  ////////////////////////////////////////////////////////////////
  // data
  ////////////////////////////////////////////////////////////////

  private Tree m_tree;
}
