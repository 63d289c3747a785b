/*
 * Rect fixed at 2 pixels tall whose width follows whatever width its layout assigns.
 */
package brarivio.ioshell.ui;

public class HorizontalLine extends Rect {
	public HorizontalLine() {
		super();
		this.height = 2;
	}

	public void setBounds(int x, int y, int aWidth, int aHeight) {
		this.width = aWidth;
		super.setBounds(x, y, width, height);
	}

}
