/*
 * Writes a model tree as Java source: one nested "new Token...(arguments, children)" expression,
 * with token names taken from ACLHashTable's simple-name map, so an AndModel is written as
 * TokenMultiAnd. printAsValue writes only the expression and ";", while printAsClass wraps it in a
 * class extending ACL whose constructor assigns it to m_acl. depth sets the indentation at depth+2
 * tabs per node, and the PrintWriter flushes on each println.
 */
package brarivio.utils.aclbuilder.convertor;

import brarivio.security.TokenUser;
import brarivio.utils.aclbuilder.acl.models.ClassModel;
import brarivio.utils.aclbuilder.acl.models.ClosedDomainModel;
import brarivio.utils.aclbuilder.acl.models.ClosedUserModel;
import brarivio.utils.aclbuilder.acl.models.IDModel;
import brarivio.utils.aclbuilder.acl.models.OpenDomainModel;
import brarivio.utils.aclbuilder.acl.models.OpenUserModel;
import brarivio.utils.aclbuilder.common.tree.Tree;
import brarivio.utils.aclbuilder.common.tree.TreeVisitor;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

/**
 * Generates an ACL representation in java code recursively, given
 * a tree. 
 *
 * It can also generate the ACL as inline code  
 */

public class CodeGenerationVisitor implements TreeVisitor {
	private int depth;
	private PrintWriter m_file;
	private String m_className;
		
	public CodeGenerationVisitor(Writer out,String classname) throws IOException	 {		
	 	m_file = new PrintWriter(out,true);
		m_className = classname;
	}

	public void printHeader(){
		m_file.println("package brarivio.utils.aclbuilder.brarivio.security;");
		m_file.println("import brarivio.security.*;");
		m_file.println("import java.util.*;");
		m_file.println("class "+m_className+" extends ACL {");
		m_file.println("");
		m_file.println("\tpublic "+m_className+"(String user,String password,String domain) {");
		m_file.println("\t\tm_acl = ");
	}

	/**
	 * Closes the constructor, then adds getChildrenCopy returning an empty Vector and match
	 * delegating to m_acl.
	 */
	public void printEnd(){
		m_file.println("\t}");
		m_file.println("\tpublic Vector getChildrenCopy() {");
		m_file.println("\t\treturn new Vector();");
		m_file.println("\t}");
		m_file.println("\tpublic boolean match(Signature sig) {");
		m_file.println("\t\treturn m_acl.match(sig);");
		m_file.println("\t}");
		m_file.println("\tprivate ACL m_acl;");
		m_file.println("}");
	}
	
	public void printAsValue(Tree t){
		visitTree(t);
		m_file.println(";");
	}
	
	
	public void printAsClass(Tree t){
		printHeader();
		visitTree(t);
		m_file.println(";");
		printEnd();
	}
	
	/**
	 * Example: an AndModel over AllModel and OpenDomainModel x writes new TokenMultiAnd( on one
	 * line, new TokenAll( on the next, its ) and a comma on the line after, new TokenDomain("x")
	 * on one line, and the outer ) on its own line.
	 */
	public void visitTree(Tree t){
		Vector v = t.getChildren();
	
		for (int i=0;i<depth+2;i++) m_file.print("\t");
		m_file.print("new "+processData(t.getData())+"(");

		printArguments(t.getData());
	
		descent();
		
		if (v.size()>0){
			for (int i =0;i<v.size();i++){
				visitTree((Tree)v.elementAt(i));
				if (i!=v.size()-1) m_file.println(",");
				else m_file.println("");
			}
		}
		
		ascent();
		// Models with arguments keep their closing ) on the argument line; the rest put it on a
		// new line, indented like the opening.
		if (!withArguments(t.getData()))
			for (int i=0;i<depth+2;i++)
				m_file.print("\t");
			
		
		m_file.print(")");
	}
	
	public void descent(){
		depth++;
	}

	public void ascent(){
		depth--;
	}
	
	/**
	 * Looks up the simple token name by the model's class in a new ACLHashTable.
	 */
	public String processData(Object data){
		ACLHashTable h = new ACLHashTable();
				
		return h.toString(data.getClass());
	}
	
	
	/**
	 * Class.toString prefixes "class ", so the suffix check runs on the full class name.
	 */
	private boolean classNameEndsWith(Object data,String s){
		return data.getClass().toString().endsWith(s);
	}
	
	private void printArguments(Object data){
		if (data instanceof OpenUserModel){
			String username = ((OpenUserModel) data).getUsername();
			String password = ((OpenUserModel) data).getPassword();
			m_file.print("\""+username+"\"");
			// Without a password (null or left empty) the gate is written as a user of any password.
			if (password != null && !password.equals("")) m_file.print(",\""+password+"\"");
			return;
		}
		if (data instanceof OpenDomainModel){
			m_file.print("\""+ ((OpenDomainModel) data).getDomain()+"\"");
			return;
		}
		if (data instanceof IDModel){
			// The ID is written as a Java hex long literal, e.g. 0x1fL.
			m_file.print("0x"+((IDModel) data).getIDAsHexString()+"L");
			return;
		}
		if (data instanceof ClosedUserModel){
			// The token's password is written too, so the written gate admits whom the token admits.
			String password = ((TokenUser) ((ClosedUserModel) data).getAcl()).getPassword();
			m_file.print("\""+((ClosedUserModel) data).getUsername()+"\"");
			if (password != null) m_file.print(",\""+password+"\"");
			return;
		}
		if (data instanceof ClosedDomainModel){
			m_file.print("\""+((ClosedDomainModel) data).getDomain()+"\"");
			return;
		}
		if (data instanceof ClassModel){
			m_file.print("\""+ ((ClassModel) data).getTheClass().getName()+"\"");
			return;
		}
		// Models without arguments end the line here, so their children or their closing ) start
		// on a new line.
		m_file.println("");
	}

	/**
	 * Matches open and closed user and domain models, IDModel and ClassModel, the cases
	 * printArguments writes arguments for.
	 */
	private boolean withArguments(Object data){
		if (classNameEndsWith(data,"UserModel") ||
			classNameEndsWith(data,"DomainModel") || 
			classNameEndsWith(data,"IDModel") ||
			classNameEndsWith(data,"ClassModel"))
			return true;
		else
			return false;

	}
		
}
