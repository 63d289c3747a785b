package brarivio.utils.aclbuilder.convertor;

import brarivio.security.ACL;
import brarivio.security.TokenClass;
import brarivio.security.TokenID;
import brarivio.utils.aclbuilder.acl.models.ClassModel;
import brarivio.utils.aclbuilder.acl.models.ClosedModel;
import brarivio.utils.aclbuilder.acl.models.IDModel;
import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.common.tree.DefaultTreeImp;
import brarivio.utils.aclbuilder.common.tree.Tree;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Converts an acl to a tree.
 * @see ConvertorAcl2Tree
 *
 * ConvertorAcl2Tree uses the java reflection api in order to instantiate a class model
 * (from the brarivio.utils.aclbuilder.acl.models package), according to the acl class correspondence in the
 * ACLHashTable
 * 
 * @see ACLHashTable
 *
 * @see brarivio.utils.aclbuilder.acl.models
 *
 */

public class ConvertorAcl2Tree{

	public Tree convert(ACLHashTable h,ACL a){
		return convert_r(h,a);
	}

	/**
	 * One node per ACL. The model class comes from ACL2TREE, and the children come from
	 * getChildrenCopy, in order.
	 */
	private Tree convert_r(ACLHashTable h,ACL a){
		Tree t=new DefaultTreeImp();
		Model c;
		Vector v;
		Enumeration e;
		
		try {
			Class acl = a.getClass();
			if (!h.containsKey(acl,h.ACL2TREE))
				h.add(a);
				
			c = (Model) h.get(acl,h.ACL2TREE).newInstance();
			
			//if Model is a ClosedModel, store the acl
			if (c instanceof ClosedModel){
				ClosedModel cm = (ClosedModel) c;
				cm.putAcl(a);
			}
			
			// The ID is stored as hex text, e.g. 25 becomes "19".
			if (c instanceof IDModel){
				((IDModel) c).setIDAsHexString(Long.toHexString(((TokenID)a).getId()));
			}
			
			if (c instanceof ClassModel){
				ClassModel cm = (ClassModel) c;	
				try {
					cm.setTheClass(((TokenClass) a).clazz());
				}
				catch(ClassNotFoundException ce){};			 
			}
			
			t.setData(c);

			v = a.getChildrenCopy();
			if (v.size()==0) return t;
			e = v.elements();
			while (e.hasMoreElements())
				t.addChild(convert(h,(ACL) e.nextElement()));		
		}
		catch(InstantiationException ie){}
		catch(IllegalAccessException le){};
		return t;		
	}


}
