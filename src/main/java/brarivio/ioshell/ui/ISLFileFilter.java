/*
 * Accepts only file names ending in ".isl", with case counting, in any directory.
 */
package brarivio.ioshell.ui;

import java.io.File;
import java.io.FilenameFilter;

public class ISLFileFilter implements FilenameFilter {

	public boolean accept(File dir, String name) {
		return name.endsWith(".isl");
	}
}
