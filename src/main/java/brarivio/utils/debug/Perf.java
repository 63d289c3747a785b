package brarivio.utils.debug;

import java.util.Vector;

/** 
 *  This class is a test module for the performance analysis of the BRARIVIO system.
 *  It keeps a table of recorded measurement lines and timing counters.
 */ 
public class Perf {

	public static final boolean ON = false;

	/**
	 * Starts equal to ON, which is false.
	 */
	public static boolean record = Perf.ON;

	private static Vector table = new Vector(100);
	private static int vectorIndex = 0;
	public static long hole = 0;
	public static long lookup = 0;
	public static long match = 0;
	public static long invoke = 0;

	public static void record (boolean b) {
		record = b;
	}
	
	public static void put(String s) {
		// reset() only rewinds this index. Earlier lines stay, and new lines are inserted before
		// them, so show() lists the new ones first.
		table.insertElementAt(s, vectorIndex++);
	}

	public static void reset() {
		vectorIndex = 0;
	}

	public static String show() {
		StringBuffer sb = new StringBuffer();
		int i=0;
		while (i < table.size()) {
			sb.append("\n" + table.elementAt(i++));
		}
		return sb.toString();
	}
}
