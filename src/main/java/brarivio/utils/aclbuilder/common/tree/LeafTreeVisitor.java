/*
 * Walks a tree depth-first in child order, calling processData only on nodes without children, so
 * only leaf data reaches it.
 */
package brarivio.utils.aclbuilder.common.tree;

import java.util.Enumeration;
import java.util.Vector;

public abstract class LeafTreeVisitor implements TreeVisitor{

	public abstract void processData(Object data);
	
	public void visitTree(Tree t){
		Vector v = t.getChildren();
		Enumeration e = v.elements();
		
		if (v.size()== 0) processData(t.getData());
	
		while (e.hasMoreElements()) visitTree((Tree)e.nextElement());
	}
}
