/*
 * Defines the site object. Its constructor maps each site operation name to the method object that
 * implements it. init then creates three empty containers, vicinity, home and visitors, which
 * those methods reach through HOM by name. init must therefore run before link, addAPO,
 * receiveVisitor or the other operations are used.
 */
package brarivio.site;

import brarivio.object.FieldAlreadyExistsException;
import brarivio.object.BrarivioField;
import brarivio.object.BrarivioObject;
import brarivio.object.NotifyAll;
import brarivio.object.Register;
import brarivio.object.Unregister;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.Signature;

/**
 * This APO defines the Site APO.
 */
public class Site extends BrarivioObject {
	public Site() throws FieldAlreadyExistsException {
		// add the Site Basic Behavior
		basicBehavior.put("link",new Link(this));
		basicBehavior.put("unlink",new Unlink(this));
		basicBehavior.put("getAmbassador",new GetAmbassador(this));
		basicBehavior.put("export",new Export(this));
		basicBehavior.put("import",new Import(this));
		basicBehavior.put("unimport",new Unimport(this));
		basicBehavior.put("addAPO",new AddAPO(this));
		basicBehavior.put("removeAPO",new RemoveAPO(this));
		basicBehavior.put("addCOO",new AddCOO(this));
		basicBehavior.put("startVisitor",new StartVisitor(this));
		basicBehavior.put("receiveVisitor",new ReceiveVisitor(this));
		// register, unregister and notifyAll come from brarivio.object; the other entries are
		// method classes of this package, each bound to this site.
		basicBehavior.put("register",new Register(this));
		basicBehavior.put("unregister",new Unregister(this));
		basicBehavior.put("notifyAll",new NotifyAll(this));
	}
	/**
	 * home is used by AddAPO, AddCOO, Export and RemoveAPO; vicinity is used by Link, Replace and
	 * Unlink; visitors is used by ReceiveVisitor.
	 */
	public void init(Signature sig) throws Exception {
		HOB vicinity = HOM.genBrarivioObject(sig,"brarivio.object.BrarivioObject");
		invoke(sig,"add",p(BrarivioField.DATA_ITEM,"vicinity",vicinity));
		
		HOB homeContainer = HOM.genBrarivioObject(sig,"brarivio.object.BrarivioObject");
		invoke(sig,"add",p(BrarivioField.DATA_ITEM,"home",homeContainer));
		
		HOB visitors = HOM.genBrarivioObject(sig, "brarivio.object.BrarivioObject");
		invoke(sig, "add",p(BrarivioField.DATA_ITEM, "visitors", visitors));
	}
}
