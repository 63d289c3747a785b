package brarivio.site;

import brarivio.apo.APO;
import brarivio.object.BrarivioDataItem;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.object.FieldAlreadyExistsException;
import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.security.TokenUser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A component of the tests, as the wizard writes them: "count", and "increment" adding its
 * parameter and answering the new count; "owner" and "ownerIncrement" carry ACLs.
 */
public class Counter extends APO {
    public Counter() throws FieldAlreadyExistsException {
	basicState.put("count", new BrarivioDataItem(Integer.valueOf(0)));
	basicBehavior.put("increment", new Increment(this));
	// alice alone may read "owner" and call "ownerIncrement"; anyone may write "owner"
	basicState.put("owner", new BrarivioDataItem("alice", new TokenUser("alice"), null));
	basicBehavior.put("ownerIncrement", new Increment(this, new TokenUser("alice")));
    }

    /** A configuration file for addAPO naming Counter and CounterAmb; its path. */
    public static String config() throws IOException {
	File f = File.createTempFile("counter", ".cfg");
	f.deleteOnExit();
	FileWriter w = new FileWriter(f);
	w.write("apo.class=brarivio.site.Counter\napo.ambassador.class=brarivio.site.CounterAmb\n");
	w.close();
	return f.getPath();
    }

    public static class Increment extends BrarivioMethod {
	public Increment(BrarivioObject self) {
	    super(self);
	}

	public Increment(BrarivioObject self, ACL acl) {
	    super(self, acl);
	}

	public Object body(Signature t, Object[] params) throws Exception {
	    Integer count = (Integer) selfObject.invoke(t, "read", p("count"));
	    return selfObject.invoke(t, "write", p("count", count + (Integer) params[0]));
	}
    }
}
