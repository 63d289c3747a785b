/*
 * Creates an APO from a properties file and installs it in the site's home container. The class
 * named by apo.class is instantiated and given the whole configuration through write. The new APO
 * is stored under the name in params[1], and that name is then passed to the site's notifyAll.
 */
package brarivio.site;

import brarivio.apo.APOConfigurationException;
import brarivio.object.BrarivioField;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

class AddAPO extends BrarivioMethod {
	protected AddAPO(BrarivioObject selfObj) {
		super(selfObj);
	}
	protected AddAPO(BrarivioObject selfObj, ACL acl) {
		super(selfObj, acl);
	}
	/**
	 * Open and load failures are both rethrown as APOConfigurationException carrying the cause's
	 * message. A file without apo.class fails before any object is created, so nothing reaches
	 * home.
	 */
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		Properties config = new Properties();
		FileInputStream f;
		try {
			f = new FileInputStream((String)params[0]);
		} catch (FileNotFoundException e) {
			throw new APOConfigurationException("FileNotFoundException: "+e.getMessage()+" while trying to load configuration file");
		}
		try {
			config.load(f);
		} catch (IOException e) {
			throw new APOConfigurationException("IOException: "+e.getMessage()+" while trying to load configuration file");
		}
		String apoClass = config.getProperty("apo.class");
		if (apoClass == null)
			throw new APOConfigurationException ("Missing attribute: apo.class");
		// the APO is handled as a generic Brarivio object
		HOB apo = HOM.genBrarivioObject(sig,apoClass);
		apo.invoke(sig,"write", p("configuration",config));
		HOM.invoke(sig,"home","add",p(BrarivioField.DATA_ITEM,params[1],apo));
		selfObject.invoke(sig,"notifyAll",p(params[1]));
		informEnd ();
		return null;
	}
	public String toString (){
		return "Add a new APO to the home container of the site";
	}
}
