package brarivio.ioshell.ui;

/**
 * An interface to change bevel style
 */

public interface BevelStyle {
	/**
	 * Style codes for setBevelStyle; interface fields are implicitly static and final.
	 */
	public static int BEVEL_LOWERED = 0;
	public static int BEVEL_RAISED = 1;
	public static int BEVEL_LINE = 2;
	public static int BEVEL_NONE = 3;
	
	public void setBevelStyle (int style);
	public int getBevelStyle ();
}
