/*
 * Static console tracing helpers. println and print write only while the mutable trace flag is
 * set. informStart and informEnd print the class name and a method label, and describeSiteAmb
 * calls "describe" on an HOB only when tracing.
 */
package brarivio.utils.debug;

import brarivio.oms.HOB;
import brarivio.security.Signature;

public class Debug {

	public static final boolean ON = true;  

	/* debug output */
	public static final boolean debug = false; /* debug display */
	public static boolean trace;

	public static void println(String s) {
		if (trace)
			System.out.println(s);
	}

	public static void print(String s) {
		if (trace) {
			System.out.print(s);
			System.out.flush();
		}
	}

	public static void informStart(Object cls, Object meth) {
		println("    <<"
			+ cls.getClass().getName()
			+ " - "
			+ meth.toString()
			+ " - processing...>>");
	}

	public static void informEnd(Object cls, Object meth) {
		println("    <<"
			+ cls.getClass().getName()
			+ " - "
			+ meth.toString()
			+ " - done>>");
	}
	/**
	 * Surrounds each element with "::". For example, ["a","b"] gives "::a::b::::" and null gives
	 * "::null::". A null element throws NullPointerException.
	 */
	public static String arrayToString(Object[] objArray) {
		String sep = "::";
		String res = sep;
		if (objArray != null) {
			for (int i=0; i < objArray.length; i++)
				res = res + objArray[i].toString() + sep;
		} else {
			res = res + "null";
		}
		res = res + sep;
		return res;
	}
	public static void describeSiteAmb (Signature sg, HOB newAmb) throws Exception {
		if (trace)
			println((String) newAmb.invoke(sg, "describe", null));
	}

}
