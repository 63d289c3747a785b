/*
 * Keeps three class maps, built by reflection from two name arrays paired by index: token class to
 * model class, model class to token class, and model class to the token's simple name. Where a
 * name repeats, the later pair wins, so TokenUser maps to ClosedUserModel and TokenDomain to
 * ClosedDomainModel, while AndModel maps back to TokenMultiAnd and OrModel to TokenMultiOr.
 * getbyString takes the first match instead, so "TokenUser" gives OpenUserModel.
 */
package brarivio.utils.aclbuilder.convertor;

import brarivio.security.ACL;
import brarivio.utils.aclbuilder.acl.models.ClosedACLModel;

import java.util.Hashtable;

/**
 * Mediates bi-bidirectional Class to Class hashing of ACLs.
 *
 */

public class ACLHashTable {
		
	private final static String hadaspackage ="brarivio.security.";
	private final static String modelpackage ="brarivio.utils.aclbuilder.acl.models.";
	
	//house the brarivio ACL class names, paired by index with modelNames

	private static  String[] aclNames = {"TokenAnd", 
									"TokenMultiAnd",
									"TokenNot",
									"TokenOr",
									"TokenMultiOr",
									"TokenUser",
									"TokenUser",
									"TokenDomain",
									"TokenDomain",
									"TokenNone",
									"TokenAll",
									"TokenID",
									"TokenClass"};


	private static  String[] modelNames = {"AndModel",
										"AndModel",
										"NotModel",
									 	"OrModel",
									 	"OrModel",
									 	"OpenUserModel",
									 	"ClosedUserModel",
									 	"OpenDomainModel",									 	
									 	"ClosedDomainModel",									 	
									 	"NoneModel",
									 	"AllModel",
									 	"IDModel",
									 	"ClassModel"};  
	/**
	 * Indexed by ACL2TREE, TREE2ACL and TREE2ACL_S; the Type argument of containsKey and get must
	 * be one of these.
	 */
	Hashtable[] m_h = new Hashtable[3];
	
	public static final int ACL2TREE =0;
	public static final int TREE2ACL =1;
	public static final int TREE2ACL_S =2;
	
	public ACLHashTable(){
		m_h[ACL2TREE] = new Hashtable();
		m_h[TREE2ACL] = new Hashtable();
		m_h[TREE2ACL_S] = new Hashtable();
		
		init();
	}
	
	public boolean containsKey(Class c,int Type){
		return m_h[Type].containsKey(c);
	}
	
	public boolean containsClassName(String s){
		int i;
		for (i=0;i<aclNames.length;i++)
			if (aclNames[i].equals(s)) return true;
		return false;
	}
		
	public Class getbyString(String str){
		int i=0;
		for (i=0;i<aclNames.length;i++)
			if (aclNames[i].equals(str)) break;
		
		// Null for a name not in the table.
		if (i>=aclNames.length) return null;
		try
		{
			return Class.forName(modelpackage+modelNames[i]);
		}
		catch (ClassNotFoundException e){
			// Also null when the paired model class cannot be loaded.
			return null;
		}
		
	}
	
	public Class get(Class c,int Type){
		return (Class) m_h[Type].get(c);
	}
	
	public String toString(Class modelClass){
		return (String) m_h[TREE2ACL_S].get(modelClass);
	}
	
	/**
	 * A pair whose token or model class cannot be loaded is skipped, leaving it out of all three
	 * maps.
	 */
	public void init(){
		int i;
		Class acl;
		Class model;
		for (i=0;i<aclNames.length;i++){
			try{
				acl = Class.forName(hadaspackage+aclNames[i]);
				model = Class.forName(modelpackage+modelNames[i]);
				m_h[ACL2TREE].put(acl,model);
				m_h[TREE2ACL].put(model,acl);
				m_h[TREE2ACL_S].put(model,aclNames[i]);
			}
			catch (ClassNotFoundException e){};
		}
	}
		
	/**
	 * Registers the class of an ACL outside the table: such an ACL is kept whole, as the ACL of a
	 * closed model.
	 */
	public void add(ACL a){
		m_h[ACL2TREE].put(a.getClass(), ClosedACLModel.class);
	}

}
