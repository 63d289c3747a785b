/*
 * Contract for an ordered tree whose nodes each carry one data object and know their father, and
 * which can be searched, cloned, counted and walked by a TreeVisitor.
 */
package brarivio.utils.aclbuilder.common.tree;

import java.io.Serializable;
import java.util.Vector;

public interface Tree extends Cloneable,Serializable {

    public Object clone();
	public void setData(Object data);
	public Object getData();
	public void addChild(Tree t);
    public boolean removeChild(Tree t); 
	public void acceptVisitor(TreeVisitor v);
	public Vector getChildren();
	public Tree find(Object d);
    public boolean isDescent(Tree t);
    public Tree getFather();
    public int size();
}
