/*
 * Preorder walk: each node's data goes to processData, then descent runs, every child is visited
 * in order, and ascent runs, so subclasses can track depth.
 */
package brarivio.utils.aclbuilder.common.tree;

import java.util.Enumeration;
import java.util.Vector;

public abstract class WholeTreeVisitor implements TreeVisitor{

	public abstract void processData(Object data);
    	
	public abstract void descent();

	public abstract void ascent();

	public void visitTree(Tree t){
		Vector v = t.getChildren();
		Enumeration e = v.elements();
		
		processData(t.getData());

		descent();
	
		while (e.hasMoreElements()) visitTree((Tree)e.nextElement());
		
		ascent();
	}
}
