/*
 * Backs the ambassador's "install" behavior by running its overridable install hook between
 * informStart and informEnd and returning the hook's result.
 */
package brarivio.ambassador;

import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

/**
 * Installs an imported ambassador (Ambassador.install).
 */
class Install extends BrarivioMethod {
    protected Install(BrarivioObject selfObj) {
	super(selfObj);
    }

    protected Object body(Signature sig, Object[] params) throws Exception {
	informStart();
	// The Ambassador constructor registers this method with itself as selfObj, so the cast holds.
	Object ret = ((Ambassador) selfObject).install(params);
	informEnd();
	return ret;
    }

    public String toString() {
	return "Install the ambassador in the importing site";
    }
}
