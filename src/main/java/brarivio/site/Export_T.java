/*
 * Forwards an export call, with its parameters unchanged, through the owning ambassador's
 * invokeSender and returns the result. SiteAmbassador registers it as export, and the cast
 * requires the owner to be an Ambassador.
 */
package brarivio.site;

import brarivio.ambassador.Ambassador;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.ACL;
import brarivio.security.Signature;

class Export_T extends BrarivioMethod {
	protected Export_T(BrarivioObject selfObject) {
		super(selfObject);
	}
	protected Export_T(BrarivioObject selfObject, ACL acl) {
		super(selfObject, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		Object returnValue = ((Ambassador)selfObject).invokeSender(sig,"export",params);
		informEnd ();
		return returnValue;
	}
	public String toString (){
		return "Call rhe remote site export";
	}
}
