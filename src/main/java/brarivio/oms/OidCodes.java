package brarivio.oms;

import brarivio.connect.Id;

/**
 * Keeps the standard Ids.
 */

interface OidCodes {

	static final Id 
		NUL_ID = new Id(0L), // null oid
		HOM_ID = new Id(1L), // home portal oid
		SITE_ID = new Id(10L); // base for sites (and their portal) oids.

}
