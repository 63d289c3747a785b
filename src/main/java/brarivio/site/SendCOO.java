/*
 * Creates a COO, initialises its global environment and feeds it code from params[0]. A String is
 * loaded as a file; anything else is evaluated. Only then is the COO installed in the site's home
 * container under params[1]. Because installation comes last, a COO whose code fails is not added
 * to home.
 */
package brarivio.site;

import brarivio.isl.Expression;
import brarivio.object.BrarivioField;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

class SendCOO extends BrarivioMethod {
	protected SendCOO(BrarivioObject selfObject) {
		super(selfObject);
	}
	protected SendCOO(BrarivioObject selfObject, ACL acl) {
		super(selfObject, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		// Any call without exactly four parameters is rejected before a COO is created.
		if (params.length != 4)
			throw new Exception("Bad number of parameters!");
		if (! (params[2] instanceof String) && ! (params[2] instanceof Expression))
			throw new Exception("Bad Type of parameter #2 - "+params[2].getClass());
		if (! (params[3] instanceof String))
			throw new Exception("Bad Type of parameter #3 - "+params[3].getClass());
		try {
			HOB hob = HOM.genBrarivioObject(sig,"brarivio.coo.COO");
			Debug.println("   << New COO is initiated >>");
			hob.invoke(sig,"init-global-env",new Object[0]);
			if (params[0] instanceof String)
				hob.invoke(sig,"load-file",p(params[0]));
			else
				hob.invoke(sig,"eval",p(params[0]));
			HOM.invoke(sig,"home","add",p(BrarivioField.DATA_ITEM,params[1],hob));
		} catch (Exception e) {
			e.printStackTrace ();
			throw e;
		}
		informEnd ();
		return null;
	}
}
