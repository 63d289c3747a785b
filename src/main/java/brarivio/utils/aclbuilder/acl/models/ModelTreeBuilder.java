/*
 * Copies a tree into a ModelTree node by node, sending one ADD message per node so observers see
 * each addition; each new DefaultTreeImp starts with the source node's data, which receive then
 * replaces with a clone.
 */
package brarivio.utils.aclbuilder.acl.models;

import brarivio.utils.aclbuilder.common.tree.DefaultTreeImp;
import brarivio.utils.aclbuilder.common.tree.Tree;

public class ModelTreeBuilder
{
  public ModelTreeBuilder(ModelTree modelTree)
  {
    m_modelTree = modelTree;
  }

  public void run(Tree t)
  {
    // A null target makes receive install this node as the model tree's root, which is then read
    // back as the first father.
    m_modelTree.receive(new Message(Message.ADD, null, null, new DefaultTreeImp(t.getData())));
    recursiveRun(m_modelTree.getTree(), t);
  }
  public void run(Tree t, Tree location)
  {
    Tree copy = new DefaultTreeImp(t.getData());
    m_modelTree.receive(new Message(Message.ADD, null, location, copy));
    recursiveRun(copy, t);   
  }  

  private void recursiveRun(Tree father, Tree t)
  {
    for(int i = 0; i<t.getChildren().size(); i++)
    {
      Tree son = (Tree)t.getChildren().elementAt(i);
      m_modelTree.receive(new Message(Message.ADD, null, father, new DefaultTreeImp(son.getData())));
      // Assumes addChild appends, so father's i-th child is the node just added for son.
      recursiveRun((Tree)father.getChildren().elementAt(i), son);
    }
  }

  ModelTree m_modelTree;
}
