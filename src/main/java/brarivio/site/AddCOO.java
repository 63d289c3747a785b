/*
 * Creates a COO, installs it in the site's home container under a given name, and then feeds it
 * code, either a file to load or an expression to evaluate. An optional RemoteHandle is passed to
 * init-origin before installation.
 */
package brarivio.site;

import brarivio.isl.Expression;
import brarivio.isl.interop.RemoteHandle;
import brarivio.object.BrarivioField;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

class AddCOO extends BrarivioMethod {
	protected AddCOO(BrarivioObject selfObject) {
		super(selfObject);
	}
	protected AddCOO(BrarivioObject selfObject, ACL acl) {
		super(selfObject, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		// Accepts only two or three parameters: params[0] a String or Expression, params[1] a
		// String name, and an optional params[2] RemoteHandle. Any other shape throws before a COO
		// is made.
		if (params.length != 2 && params.length != 3)
			throw new Exception("Bad number of parameters! - "+params.length);
		if (! (params[0] instanceof String) && ! (params[0] instanceof Expression))
			throw new Exception("Bad Type of parameters");
		if (! (params[1] instanceof String))
			throw new Exception("Bad Type of parameter #1 - "+params[1].getClass());
		if (params.length == 3)
			if (! (params[2] instanceof RemoteHandle))
				throw new Exception("Bad Type of parameter #2 - "+params[2].getClass());
		try {
			HOB hob = HOM.genBrarivioObject(sig,"brarivio.coo.COO");
			Debug.println("   << New COO is initiated >>");
			hob.invoke(sig,"init-global-env",new Object[0]);
			if (params.length == 3)
				hob.invoke(sig,"init-origin",p(params[2]));
			HOM.invoke(sig,"home","add",p(BrarivioField.DATA_ITEM,params[1],hob));
			// The COO is added to home before its code runs, so a failure in load-file or eval
			// leaves the named COO in home while the exception is printed and rethrown.
			if (params[0] instanceof String)
				hob.invoke(sig,"load-file",p(params[0]));
			else
				hob.invoke(sig,"eval",p(params[0]));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		informEnd ();
		return null;
	}
	public String toString (){
		return "Add COO to the home container of the site";
	}
}
