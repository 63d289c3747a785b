package brarivio.connect.amp;

import brarivio.apo.APO;
import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.object.BrarivioDataItem;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.object.FieldAlreadyExistsException;
import brarivio.oms.HOM;
import brarivio.security.Signature;

/**
 * Test component, added to a site with addAPO: it reaches another site over an amp URL the way
 * components use the protocol. "answer" keeps its argument (e.g. what an asynchronous call hands
 * back) and answers "kept".
 */
public class AmpCaller extends APO {
    public AmpCaller() throws FieldAlreadyExistsException {
	basicState.put("answer", new BrarivioDataItem(null));
	basicBehavior.put("call", new Call(this));
	basicBehavior.put("answer", new Answer(this));
    }

    /**
     * call(url, name or Id, method, args): HOM.invoke; with callback name and method added: the
     * asynchronous AMPManager.invoke; call(url, "send", count, args): count AMPManager.sends.
     */
    static class Call extends BrarivioMethod {
	Call(BrarivioObject self) {
	    super(self);
	}

	protected Object body(Signature sig, Object[] p) throws Exception {
	    BrarivioURL url = new BrarivioURL((String) p[0]);
	    if (p[1].equals("send")) {
		for (int i = 0; i < (Integer) p[2]; i++)
		    AMPManager.send(sig, HOM.siteId(sig), url, (Object[]) p[3]);
		return null;
	    }
	    if (p.length == 6) {
		AMPManager.invoke(sig, url, (String) p[1], (String) p[2], (Object[]) p[3], (String) p[4], (String) p[5]);
		return null;
	    }
	    if (p[1] instanceof Id)
		return HOM.invoke(sig, url, (Id) p[1], (String) p[2], (Object[]) p[3]);
	    return HOM.invoke(sig, url, (String) p[1], (String) p[2], (Object[]) p[3]);
	}
    }

    static class Answer extends BrarivioMethod {
	Answer(BrarivioObject self) {
	    super(self);
	}

	protected Object body(Signature sig, Object[] p) throws Exception {
	    selfObject.invoke(sig, "write", p("answer", p[0]));
	    return "kept";
	}
    }
}
