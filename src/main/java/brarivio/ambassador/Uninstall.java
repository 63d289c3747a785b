/*
 * Backs the ambassador's "uninstall" behavior by running its overridable uninstall hook between
 * informStart and informEnd and returning the hook's result.
 */
package brarivio.ambassador;

import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

/**
 * Uninstalls an unimported ambassador (Ambassador.uninstall).
 */
class Uninstall extends BrarivioMethod {
    protected Uninstall(BrarivioObject selfObj) {
	super(selfObj);
    }

    protected Object body(Signature sig, Object[] params) throws Exception {
	informStart();
	// The Ambassador constructor passes itself as selfObj, which this cast relies on.
	Object ret = ((Ambassador) selfObject).uninstall(params);
	informEnd();
	return ret;
    }

    public String toString() {
	return "Uninstall the ambassador from its site";
    }
}
