package brarivio.site;

import brarivio.apo.APO;
import brarivio.object.BrarivioDataItem;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.object.FieldAlreadyExistsException;
import brarivio.security.Signature;

/**
 * A component of the tests, as the wizard writes them: "count", and "increment" adding its
 * parameter and answering the new count.
 */
public class Counter extends APO {
    public Counter() throws FieldAlreadyExistsException {
	basicState.put("count", new BrarivioDataItem(Integer.valueOf(0)));
	basicBehavior.put("increment", new Increment(this));
    }

    public static class Increment extends BrarivioMethod {
	public Increment(BrarivioObject self) {
	    super(self);
	}

	public Object body(Signature t, Object[] params) throws Exception {
	    Integer count = (Integer) selfObject.invoke(t, "read", p("count"));
	    return selfObject.invoke(t, "write", p("count", count + (Integer) params[0]));
	}
    }
}
