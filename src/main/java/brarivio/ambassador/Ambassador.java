package brarivio.ambassador;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.object.BrarivioDataItem;
import brarivio.object.BrarivioObject;
import brarivio.object.FieldAlreadyExistsException;
import brarivio.oms.HOM;
import brarivio.security.Signature;

/**
 * An ambassador represents an object (its origin) on another site. Its basic state holds the
 * origin's Id and the URL of the origin's site; calls it can't answer itself go to the origin
 * through invokeSender.
 */
public class Ambassador extends BrarivioObject {
    public Ambassador() throws FieldAlreadyExistsException {
	basicState.put("originId", new BrarivioDataItem(null));
	basicState.put("originHOM", new BrarivioDataItem(null));
	basicBehavior.put("install", new Install(this));
	basicBehavior.put("uninstall", new Uninstall(this));
    }

    /**
     * Runs when the ambassador is imported into a site; subclasses override it.
     */
    protected Object install(Object[] params) throws Exception {
	return null;
    }

    /**
     * Runs when the ambassador is unimported; subclasses override it.
     */
    protected Object uninstall(Object[] params) throws Exception {
	return null;
    }

    /**
     * Invokes the method <code>name</code> of the origin object on its own site.
     */
    public Object invokeSender(Signature sig, String name, Object[] params) throws Exception {
	Id originId = (Id) invoke(sig, "read", p("originId"));
	BrarivioURL originHOM = (BrarivioURL) invoke(sig, "read", p("originHOM"));
	return HOM.invoke(sig, originHOM, originId, name, params);
    }
}
