/*
 * Panel that always asks its layout for 800 by 800 pixels.
 */
package brarivio.utils.wizard.gui;

import java.awt.Dimension;
import java.awt.Panel;

class BigPanel extends Panel {
	public Dimension getPreferredSize() {
		return new Dimension(800, 800);
	}
}
