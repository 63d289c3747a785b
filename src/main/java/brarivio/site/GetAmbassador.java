/*
 * Builds a SiteAmbassador that describes this site to others. The ambassador gets its own home
 * container holding one empty entry per field of the site's home. It also gets the site's id and
 * the local HOM URL as originId and originHOM. Only names are copied into the ambassador's home;
 * each entry is added with a null value.
 */
package brarivio.site;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.object.BrarivioDataItem;
import brarivio.object.BrarivioField;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

import java.util.Enumeration;
import java.util.Hashtable;

class GetAmbassador extends BrarivioMethod {
	protected GetAmbassador (BrarivioObject selfObj) {
		super(selfObj);
	}
	protected GetAmbassador(BrarivioObject selfObj, ACL acl) {
		super(selfObj, acl);
	}
	protected Object body(Signature sig, Object[] params) throws Exception {
		informStart ();
		HOB amb = HOM.genBrarivioObject(sig,"brarivio.site.SiteAmbassador");
		amb.invoke(sig,"unstore",p());
		HOB ambHome = HOM.genBrarivioObject(sig,"brarivio.object.BrarivioObject");
		amb.invoke(sig,"add",p(BrarivioField.DATA_ITEM,"home",ambHome));
		// The extended-state field keys of home supply the names. An empty home gives an
		// ambassador home with no entries.
		Hashtable homeFields = (Hashtable) HOM.invoke(sig,"home","getFields",p(BrarivioField.EXTENDED_STATE));
		HOB privateContainer = (HOB) amb.invoke(sig,"read",p("home"));
		for (Enumeration e = homeFields.keys();e.hasMoreElements();) {
			String currKey = (String) e.nextElement();
			privateContainer.invoke(sig,"add",p(BrarivioField.DATA_ITEM,currKey,null));
		}
		// originId is read from the site object itself; originHOM is the URL of the local HOM.
		Id originId = (Id)selfObject.invoke(sig,"read",p("id"));
		BrarivioURL originHOM = HOM.localURL(sig);
		amb.invoke(sig,"write",p("originId",originId));
		amb.invoke(sig,"write",p("originHOM",originHOM));
		Debug.describeSiteAmb(sig,amb);

		informEnd ();
		return amb;
	}
	public String toString (){
		return "gets a Site Ambassador from another site";
	}
}
