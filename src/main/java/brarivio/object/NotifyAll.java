/*
 * Forwards its args unchanged as an "update" call through HOM to the url and id of every RegInfo
 * in the self object's registred list, then returns null.
 */
package brarivio.object;

import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

import java.util.Enumeration;

/**
 * <B>NotifyAll</B> is a basic metod.
 *
 */
public class NotifyAll extends BrarivioMethod {

    public NotifyAll( BrarivioObject so) {
	super(so);
    }

    public NotifyAll( BrarivioObject so, ACL acl) {
	super(so, acl);
    }

    public Object body( Signature sig, Object[] args) 
    throws Exception {
	informStart(); 
 
        // A null list means nothing is registered, so no call is made; an exception from
        // HOM.invoke stops the loop and later entries are not notified.
        if( selfObject.registred != null) { 
            RegInfo ri; Enumeration e = selfObject.registred.elements();
            while( e.hasMoreElements()) { 
                ri = (RegInfo) e.nextElement();
                HOM.invoke( sig, ri.url, ri.id, "update", args);  
            } 
        } 

	informEnd();
	return null; 
    }

    public String toString() {
	return "Notify all register ambassadors about the change";
    }
}
