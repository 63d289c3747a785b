/*
 * Rebuilds an ACL from a model tree, recursing depth-first. A closed model returns its stored ACL
 * unchanged; open user, ID, class and domain models build a new token from their fields; And and
 * Or models instantiate their mapped token class and add each converted child; a Not model wraps
 * its first child; any other model's mapped token class is made with its no-argument constructor.
 */
package brarivio.utils.aclbuilder.convertor;

import brarivio.security.ACL;
import brarivio.security.TokenClass;
import brarivio.security.TokenDomain;
import brarivio.security.TokenID;
import brarivio.security.TokenMultiAnd;
import brarivio.security.TokenMultiOr;
import brarivio.security.TokenNone;
import brarivio.security.TokenNot;
import brarivio.security.TokenUser;
import brarivio.utils.aclbuilder.acl.models.AndModel;
import brarivio.utils.aclbuilder.acl.models.ClassModel;
import brarivio.utils.aclbuilder.acl.models.ClosedModel;
import brarivio.utils.aclbuilder.acl.models.IDModel;
import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.acl.models.NotModel;
import brarivio.utils.aclbuilder.acl.models.OpenDomainModel;
import brarivio.utils.aclbuilder.acl.models.OpenUserModel;
import brarivio.utils.aclbuilder.acl.models.OrModel;
import brarivio.utils.aclbuilder.common.tree.Tree;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Converts a tree to an ACL.
 * @see ConvertorTree2Acl
 *
 * ConvertorTree2Acl uses the java reflection api in order to instantiate an acl (from the brarivio.security package), 
 * according to the correspondence in the ACLHashTable
 * @see ACLHashTable
 *
 * @see brarivio.utils.aclbuilder.acl.models
 *
 */

public class ConvertorTree2Acl{
	
	public ACL convert(ACLHashTable h,Tree t) throws UnknownHostException{
		// A null tree gives a TokenNone.
		if (t==null) return new TokenNone();
		return convert_r(h,t);
	}

	private ACL convert_r(ACLHashTable h,Tree t) throws UnknownHostException{
		ACL token;
		try{
		
		Model data = (Model) t.getData();
		
		if (data instanceof ClosedModel)
		{
			return ((ClosedModel) data).getAcl();
		}
		if (data instanceof OpenUserModel){
			// A password left empty makes a user of any password.
			String password = ((OpenUserModel) data).getPassword();
			return new TokenUser(((OpenUserModel) data).getUsername(),
								"".equals(password) ? null : password);
		}
		if (data instanceof IDModel){
			// Parsed unsigned, so all sixteen hex digits may be set: ffffffffffffffff becomes -1,
			// the inverse of Long.toHexString.
			long l_id = Long.parseUnsignedLong(((IDModel) data).getIDAsHexString(), 16);
			return new TokenID(l_id);
		}
		if (data instanceof ClassModel){
			return new TokenClass(((ClassModel) data).getTheClass().getName());
		}
		if (data instanceof OpenDomainModel){
			// The name is resolved and replaced by InetAddress's host name; an unresolvable name
			// throws UnknownHostException to the caller.
			String s = InetAddress.getByName(((OpenDomainModel) data).getDomain()).getHostName();
			return new TokenDomain(s);
		}
		Vector v = t.getChildren();
		Enumeration e;
		// The table maps AndModel to TokenMultiAnd and OrModel to TokenMultiOr, the later of their
		// pairs, which the casts below rely on.
		Class hashclass = h.get(data.getClass(),h.TREE2ACL);
		
		if ( (data instanceof AndModel) ||
			(data instanceof OrModel) ){
			token = (ACL) hashclass.newInstance();
			if (v.size()==0) return token;
			e = v.elements();
			while (e.hasMoreElements()){				
				if (data instanceof AndModel) ((TokenMultiAnd) token).add(convert_r(h,(Tree)e.nextElement()));
				else ((TokenMultiOr) token).add(convert_r(h,(Tree)e.nextElement()));
			}
			return token;
		}
		// Only the first child is used; a Not with no children throws
		// ArrayIndexOutOfBoundsException.
		if (data instanceof NotModel)
			return  new TokenNot(convert_r(h,(Tree) v.elementAt(0)));
		else 
			return (ACL) hashclass.newInstance();

		}
		catch(InstantiationException ie){}
		catch(IllegalAccessException le){};
		// Reached only when reflective instantiation fails.
		return null;
	}


}
