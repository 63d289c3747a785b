/*
 * Hands each node's data as String.valueOf text to P, after two spaces per level of depth; the
 * root gets none.
 */
package brarivio.utils.aclbuilder.common.tree;

import brarivio.utils.aclbuilder.com.cyberwizard.tools.P;

public class PrintTreeVisitor extends WholeTreeVisitor{
	private int depth;

	public void descent(){
		depth ++;
	}

	public void ascent(){
		depth--;
	}

	public void processData(Object data){
		for (int i=1;i<=depth;i++) P.rint("  ");
		P.rintln(String.valueOf(data));
	}
}
