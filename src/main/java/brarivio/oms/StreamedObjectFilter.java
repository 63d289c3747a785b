package brarivio.oms;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter for a portal, for streamed out persistent objects.
 *
 */  

class StreamedObjectFilter implements FilenameFilter {

	/**
	 * Constructor.
	 *
	 * @param objext the extension we are filtering about.
	 */
  
	StreamedObjectFilter(String objext) {
		this.objext = objext;
	}
 
	public boolean accept(File dir, String name) {
		return name.endsWith(objext);
	}

	private String objext;
}
