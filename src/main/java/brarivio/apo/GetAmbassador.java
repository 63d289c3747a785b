package brarivio.apo;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.Signature;

import java.util.Properties;

/**
 * Backs "getAmbassador": creates the class named by the configuration's apo.ambassador.class and
 * writes this APO's id and the local HOM URL into it as originId and originHOM.
 */
class GetAmbassador extends BrarivioMethod {
    protected GetAmbassador(BrarivioObject selfObj) {
	super(selfObj);
    }

    protected Object body(Signature sig, Object[] params) throws Exception {
	informStart();
	Properties config = (Properties) selfObject.invoke(sig, "read", p("configuration"));
	String ambClass = (config == null) ? null : config.getProperty("apo.ambassador.class");
	if (ambClass == null)
	    throw new APOConfigurationException("Missing attribute: apo.ambassador.class");
	HOB amb = HOM.genBrarivioObject(sig, ambClass);
	Id originId = (Id) selfObject.invoke(sig, "read", p("id"));
	BrarivioURL originHOM = HOM.localURL(sig);
	amb.invoke(sig, "write", p("originId", originId));
	amb.invoke(sig, "write", p("originHOM", originHOM));
	informEnd();
	return amb;
    }

    public String toString() {
	return "gets the ambassador of the APO";
    }
}
