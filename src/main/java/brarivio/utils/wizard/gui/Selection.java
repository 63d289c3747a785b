/*
 * A plain holder for one selection: its type code (APO, METHOD or ITEM) and the related names.
 */
package brarivio.utils.wizard.gui;

public class Selection {

	public Selection() {
	}
	
	public static final int APO = 1;
	public static final int METHOD = 2;
	public static final int ITEM = 3;
	
				int selectionType; // {APO, METHOD, ITEM}
	
				String apo;
				String method;
				String item;
}
