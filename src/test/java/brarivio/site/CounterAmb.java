package brarivio.site;

import brarivio.ambassador.Ambassador;
import brarivio.apo.APOAmbassador;
import brarivio.object.BrarivioDataItem;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.object.FieldAlreadyExistsException;
import brarivio.security.Signature;

/**
 * The ambassador of Counter, as the wizard writes them: "increment" goes to the origin; install
 * leaves a mark in "installed".
 */
public class CounterAmb extends APOAmbassador {
    public CounterAmb() throws FieldAlreadyExistsException {
	basicState.put("installed", new BrarivioDataItem(Boolean.FALSE));
	basicBehavior.put("increment", new MA_Increment(this));
    }

    protected Object install(Object[] params) throws Exception {
	return invoke(null, "write", p("installed", Boolean.TRUE));
    }

    public static class MA_Increment extends BrarivioMethod {
	public MA_Increment(BrarivioObject self) {
	    super(self);
	}

	public Object body(Signature t, Object[] params) throws Exception {
	    return ((Ambassador) selfObject).invokeSender(t, "increment", params);
	}
    }
}
