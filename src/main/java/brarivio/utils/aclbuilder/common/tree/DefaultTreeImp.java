/*
 * Tree node holding one data object, an ordered Vector of children and a father link that addChild
 * sets and removeChild clears. size, find and clone each recurse through the whole subtree below
 * the node; size counts through the visitor walk.
 */
package brarivio.utils.aclbuilder.common.tree;

import java.util.Vector;

/**
 * Implements Tree.
 */

public class DefaultTreeImp implements Tree , Cloneable
{
	private Object data;
    
    private Vector m_children = new Vector(2,1); 
    private Tree   m_father;
    
    
    /**
     * Counts nodes: processData runs once per node, and depth is not needed, so descent and ascent
     * do nothing.
     */
    class CountVisitor extends WholeTreeVisitor
        {
            int result = 0; 
            public void processData(Object data)
                {
                    result++;
                }
                        
            public void descent()
                {}
        
            public void ascent()
                {}
        }
    
	public DefaultTreeImp()
    {}

	public DefaultTreeImp(Object d)
    {
        setData(d);
    }
    
    public DefaultTreeImp(Object d,Tree son1)
    {
        setData(d);
        addChild(son1);
    }
    public DefaultTreeImp(Object d,Tree son1,Tree son2)
    {
        setData(d);
        addChild(son1);
        addChild(son2);
    }
    
    public int size() {
        CountVisitor counter = new CountVisitor();
        acceptVisitor(counter);
        return counter.result;
    }
    
    
   
    /**
     * Copies the structure deeply but shares each data object by reference; the copy's root has no
     * father.
     */
    public Object clone() 
        {
            DefaultTreeImp t = new DefaultTreeImp();
            t.setData(getData());
            for(int i=0;i<m_children.size();i++)
                {
                    t.addChild((Tree)((Tree)m_children.elementAt(i)).clone());
                }
            
            return t;      
        }
    
	/**
	 * The child must be a DefaultTreeImp, since its father field is set through a cast.
	 */
	public void addChild(Tree t) 
    {
        m_children.addElement(t);
        ((DefaultTreeImp)t).m_father = this;
    }
    
    
	public boolean removeChild(Tree t) 
    {
        ((DefaultTreeImp)t).m_father = null;
        return m_children.removeElement(t);
    }
    
    
	public void acceptVisitor(TreeVisitor v) 
    {
        v.visitTree(this);
    }
    
    
	public Vector getChildren() 
    {
        return m_children;
    }
    
    
	public void setData(Object d) 
    {
        data = d;
    }
    
    
	public Object getData() 
    {
        return data;
    }
    
    /**
     * Preorder search, this node first; the first node whose data equals d wins, and null data
     * matches only a null d.
     */
    public Tree find(Object d) 
        {
            if (data == null ? d == null : data.equals(d)) return this;
            for(int i = 0; i<m_children.size(); i++)
                {
                    Tree t = ((Tree) m_children.elementAt(i)).find(d);
                    if (t != null) return t;
                }
            return null;
        }
    
    /**
     * True when any node in this subtree, this one included, has data equal to t's data; t itself
     * need not be in the tree.
     */
    public boolean isDescent(Tree t)
        {
            if (find(t.getData())==null) return false;
            else return true;
        }
    
    public Tree getFather()
        {
            return m_father;
        }
    

}
