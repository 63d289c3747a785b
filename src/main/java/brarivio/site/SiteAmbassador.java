package brarivio.site;

import brarivio.ambassador.Ambassador;
import brarivio.object.FieldAlreadyExistsException;

public class SiteAmbassador extends Ambassador {
	public SiteAmbassador ()  throws FieldAlreadyExistsException {
		// Add The Site APO's default behavior methods
		basicBehavior.put("export",new Export_T(this));
		basicBehavior.put("update",new Update_T(this));
	}
	/**
	 * Install has no effect for a site ambassador, so importing one only stores it.
	 */
	protected Object install (Object[] params) throws Exception {
		// do nothing
		return null;
	}
}
