/*
 * Reads the object's own "id" through invoke, so permission checks and any metaInvoke hook apply,
 * then asks HOM whether that id is persistent and returns the answer as a Boolean; Add calls it
 * before storing a new HOB data item.
 */
package brarivio.object;

import brarivio.connect.Id;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

/**
 * <B>IsPersistent</B> is a basic metod.
 *
 */
class IsPersistent extends BrarivioMethod {

    protected IsPersistent( BrarivioObject so) {
	super(so);
    }

    protected IsPersistent( BrarivioObject so, ACL acl) {
	super(so, acl);
    }

    protected Object body( Signature sig, Object[] args) throws Exception {
	informStart(); 

	Id id = (Id) selfObject.invoke( sig, "read", p("id"));
        Boolean b = new Boolean(HOM.persistentBrarivioObject( sig, id));

	informEnd();
	return b;
    }

    public String toString() {
	return "A predicate that indicates whether the HOB is\n"+
	    "persistent or not.";
    }
}
