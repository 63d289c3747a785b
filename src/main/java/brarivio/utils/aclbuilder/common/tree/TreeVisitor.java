/*
 * A walk over a tree; acceptVisitor passes it the starting node.
 */
package brarivio.utils.aclbuilder.common.tree;

public interface TreeVisitor {

	public void visitTree(Tree t);
	
}
