package brarivio.utils.aclbuilder.convertor;

import brarivio.utils.aclbuilder.acl.models.ClassModel;
import brarivio.utils.aclbuilder.acl.models.IDModel;
import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.acl.models.OpenDomainModel;
import brarivio.utils.aclbuilder.acl.models.OpenUserModel;
import brarivio.utils.aclbuilder.common.tree.DefaultTreeImp;
import brarivio.utils.aclbuilder.common.tree.PrintTreeVisitor;
import brarivio.utils.aclbuilder.common.tree.Tree;

import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Converts an acl java code to a tree.
 *
 */

public class ConvertorCode2Tree{
		

	/**
	 * Validation pass: parentheses must balance and never drop below zero. Every Token name must
	 * follow "new" or ",".
	 */
	private StringTokenizer tokenizeString(String s) throws Exception {
		//try to tokenize the string, throw an exception if you fail
		StringTokenizer st = new StringTokenizer(s," ,)(\n\r\t",true);
		int openParentheses=0;
		boolean first_new=false;
		String token=null;		
		while (st.hasMoreElements()){	
			token = st.nextToken();
			
			// Checked on the following token, so a negative count after the last token is caught
			// by the final != 0 test.
			if (openParentheses<0) throw new Exception();
			
			if (token.equals("\n") || token.equals("\r") || token.equals("\t") || token.equals(" ")){
				continue;
			}
						
			if  (token.equals("(")) openParentheses++;
			else if (token.equals(")")) openParentheses--;
			else if (token.equals(",") || token.equals("new")) first_new=true;			
			else if (token.startsWith("Token")) {
				if (first_new==false) throw new Exception();
					else first_new=false;			
			}			
		}		
		if (openParentheses!=0) throw new Exception();
		
		// Delimiters are dropped, but ")" is not a delimiter here, so closing parens stay inside
		// tokens, e.g. "\"localhost\")"; a root gate's ";" is dropped too.
		return new StringTokenizer(s," ,(;\n\r\t");
	}
	
	
	public Tree convert(ACLHashTable h,String s) throws UnknownHostException,
														ClassNotFoundException,
														InstantiationException,
														IllegalAccessException,
														Exception{
		
		// Null or empty input yields a single node with null data.
		if ( (s==null) || (s.equals("")) ) return new DefaultTreeImp();
		StringTokenizer st = tokenizeString(s);
    	Tree t=new DefaultTreeImp();
    	String current=st.nextToken();
    	
		if (!current.equals("new"))
			throw new Exception();
			
		current=st.nextToken();
		if (!current.startsWith("Token"))
			throw new Exception();
		
		// The root name must be listed in ACLHashTable. The model is created from the first
		// matching entry.
		if (!h.containsClassName(current)) throw new ClassNotFoundException();
		else t.setData(h.getbyString(current).newInstance());

		return convert_r(h,st,t);
	}
    
    /** The ")" that ended the last node past its own, each closing one more of its fathers. */
    private int m_closing;

    /** The ")" that end the token, less the one that closes its own gate. */
    private static int closings(String token) {
    	return token.length() - token.replaceFirst("\\)*$", "").length() - 1;
    }

    /**
     * Reads tokens for node t until a ")" token, a child t refuses, or t's own argument is
     * consumed.
     */
    private Tree convert_r(ACLHashTable h,StringTokenizer st,Tree t) throws 	ClassNotFoundException,
   																	InstantiationException,
   																	IllegalAccessException {
	    String current;  															
    	Model father,son;
    	
    	while(st.hasMoreElements()){
    		current = st.nextToken();
    		
    		//skip all )
    		if (current.startsWith(")")) {
    			m_closing = current.length() - 1;
    			return t;
    		}
    		
    		if (current.equals("new")){ //create a new Tree containing the next model and connect it as a son to t
	    		current = st.nextToken();
				if (!h.containsClassName(current)) throw new ClassNotFoundException();
				son=(Model) h.getbyString(current).newInstance();
				Tree tson = new DefaultTreeImp();
				tson.setData(son);
				// A child the parent model refuses is not attached, and parsing of t stops there.
				if (!((Model) t.getData()).canBeFatherOf(son,t)) return t;
				t.addChild(tson);
				convert_r(h,st,tson);		
				if (m_closing > 0) {
					m_closing--;
					return t;
				}
    		}
    		else { //any data will be converted
				father = (Model) t.getData();
				// An argument that ends with ")" is the last one of its gate.
				boolean last = current.endsWith(")");
				m_closing = closings(current);
				//skip all ) 
				while (current.endsWith(")"))
					current = current.substring(0,current.length() - 1);
				if (current.startsWith("\"")) current = current.substring(1);
				if (current.endsWith("\"")) current = current.substring(0,current.length()-1);
				if (father instanceof OpenUserModel){
					String username = current;
					// A user takes two tokens: the name first, then the password (quotes, ")" and ";"
					// dropped); the one-argument form, a user of any password, has none.
					String password = last ? null : st.nextToken();
					if (!last) {
						m_closing = closings(password);
						password = password.replaceFirst("^\"", "").replaceFirst("\"?[);]*$", "");
					}
					((OpenUserModel) father).setUsername(username);
					((OpenUserModel) father).setPassword(password);
				}	
		    	else if (father instanceof OpenDomainModel)
					((OpenDomainModel) father).setDomain(current);
				else if (father instanceof IDModel) { // a Java long literal, e.g. 0x1fL or 25; hex may use all 64 bits
					current = current.replaceFirst("[lL]$", "");
					((IDModel) father).setIDAsHexString(current.matches("0[xX].+") ? current.substring(2) : Long.toHexString(Long.decode(current)));
				}
				else if (father instanceof ClassModel)
					((ClassModel) father).setTheClass(current);
    			// An argument completes this node, because its closing ")" was part of the token.
    			return t;
	    	}
    	}
	    return t;		
	}
	
	
	/**
	 * Parses a sample expression and prints the resulting tree, waiting for a key before exiting.
	 */
	public static void main(String[] args){
		ConvertorCode2Tree c2t = new ConvertorCode2Tree();
		ACLHashTable h = new ACLHashTable();
		try{
			c2t.convert(h,"new TokenMultiAnd(\t\t   new TokenMultiOr(\t\t\t\tnew TokenAll(),\t\t\t\tnew TokenDomain(\"localhost\")           ), \t\t   new TokenMultiAnd( \t\t\t\t\tnew TokenUser(\"Alex\",\"\"), \t\t\t\t\tnew TokenID(25)                           )                                   \t\t\t,                                      \t\t   new TokenNot(                           \t\t\t\tnew TokenClass(\"brarivio.utils.aclbuilder.acl.models.NoneModel\") \t\t\t)                                            \t\t) ").acceptVisitor(new PrintTreeVisitor());
			System.in.read();
		}
		catch(Exception e){
			System.out.println(" Error ");
		}
	}
}
