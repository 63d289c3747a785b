package brarivio.visitor;

import brarivio.object.BrarivioDataItem;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.object.FieldAlreadyExistsException;
import brarivio.oms.HOM;
import brarivio.security.Signature;

/**
 * A visitor of the tests: each visit adds the name of the site it runs on to "trail".
 */
public class TrailVisitor extends Visitor {
	public TrailVisitor() throws FieldAlreadyExistsException {
		basicState.put("trail", new BrarivioDataItem(""));
		basicBehavior.put("visit", new Visit(this));
	}

	public static class Visit extends BrarivioMethod {
		public Visit(BrarivioObject self) {
			super(self);
		}

		public Object body(Signature sig, Object[] params) throws Exception {
			String trail = (String) selfObject.invoke(sig, "read", p("trail"));
			return selfObject.invoke(sig, "write", p("trail", trail + HOM.localURL(sig).getHom() + " "));
		}
	}
}
