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
    // A null target makes this node the new root; receive clones its model.
    m_modelTree.receive(new Message(Message.ADD, null, null, new DefaultTreeImp(t.getData())));
    recursiveRun(m_modelTree.getTree(), t);
  }
  public void run(Tree t, Tree location)
  {
    Tree fa = new DefaultTreeImp(t.getData());
    // The node is added under location, or becomes the root if location is null.
    m_modelTree.receive(new Message(Message.ADD, null, location, fa));
    recursiveRun(fa, t);   
  }  

  private void recursiveRun(Tree fa, Tree t)
  {
    for(int i = 0; i<t.getChildren().size(); i++)
    {
      Tree son = (Tree)t.getChildren().elementAt(i);
      m_modelTree.receive(new Message(Message.ADD, null, fa, new DefaultTreeImp(son.getData())));
      // Assumes addChild appends, so fa's i-th child is the node just added for son.
      recursiveRun((Tree)fa.getChildren().elementAt(i), son);
    }
  }

  ModelTree m_modelTree;
}
