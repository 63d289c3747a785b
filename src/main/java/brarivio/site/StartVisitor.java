package brarivio.site;

import brarivio.connect.BrarivioURL;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.visitor.VisitorConfigurationException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * This method is called when a visitor starts to move from the origin site
 */
public class StartVisitor extends BrarivioMethod {
	/**
	 *  Constructor: A new StartVisitor is created with the given base object
	 * 
	 * @param selfObj the given base object
	 */
	public StartVisitor (BrarivioObject selfObj) {
		super(selfObj);
	}

	/**
	 *  Constructor: A new StartVisitor is created with the given base object and ACL
	 * 
	 * @param selfObj the given base object
	 * @param acl the given ACL
	 */
	public StartVisitor (BrarivioObject selfObj, ACL acl) {
		super(selfObj, acl);
	}

	/**
	 *  This method loads a visitor from a configuration file, sets its HOPs list, and call the site method "receiveVisitor" of the visitor's next HOP
	 *
	 * @param sig The currently signature
	 * @param params The method parameters
	 * 
	 * @return null
	 *
	 * @throws Exception
	 * @throws VisitorConfigurationException
	 */
	public Object body(Signature sig, Object[] params) throws Exception, VisitorConfigurationException {
		// params[0] is the configuration file path. params[1] is the name under which the visitor
		// is listed on the receiving site.
		informStart();

		Properties config = new Properties(); //Load the configuration file and retrieve the visitor class of the visitor object
		FileInputStream f;
		try 
		{
			f = new FileInputStream((String)params[0]);
		} 
		catch (FileNotFoundException e) 
		{
			throw new VisitorConfigurationException("FileNotFoundException: "+e.getMessage()+" while trying to load configuration file");
		}
		try 
		{
			config.load(f);
		} 
		catch (IOException e) 
		{
			throw new VisitorConfigurationException("IOException: "+e.getMessage()+" while trying to load configuration file");
		}
		finally
		{
			f.close();
		}
		// visitor.class is required. The same Properties are later passed to setHOPList, so the
		// hop list is read from this file as well.
		String visitorClass = config.getProperty("visitor.class"); 
		if (visitorClass == null)
			throw new VisitorConfigurationException ("Missing attribute: visitor.class");

		// generate the visitor opject and initilize it's HOM and HOM path
		HOB visitor = HOM.genBrarivioObject(sig, visitorClass); // generate visitor object

		// The origin is written from this site's local URL before the visitor leaves, so the
		// starting site is always its origin.
		visitor.invoke(sig, "write", p("originHOM", HOM.localURL(sig))); // originHOM is the URL of the local HOM

		// p(config) passes the Properties object as the single argument.
		visitor.invoke(sig, "setHOPList", p(config)); // set HOP list from a configuration

		// Call the site method "receiveVisitor" of the destination site 
		BrarivioURL nextHOM = (BrarivioURL)visitor.invoke(sig, "getNextHOP", p());
		HOM.invoke(sig, nextHOM, "site","receiveVisitor", p(params[1], visitor));

		informEnd();
		return null;
	}

	public String toString(){ return "This method is called when a visitor starts to move from the origin site";}
}
