package brarivio.ioshell.ui;

import java.awt.Color;
import java.awt.Component;

/**
 * The base of the drawn shapes: a component that keeps its own size and a bevel style (the
 * codes of BevelStyle), optionally filled.
 */
public class Shape extends Component implements BevelStyle {
	protected int width;
	protected int height;
	protected int style = BEVEL_LOWERED;
	protected boolean fill;
	protected Color fillColor = Color.lightGray;

	public void setBounds(int x, int y, int aWidth, int aHeight) {
		width = aWidth;
		height = aHeight;
		super.setBounds(x, y, aWidth, aHeight);
	}

	public void setBevelStyle(int style) {
		this.style = style;
		repaint();
	}

	public int getBevelStyle() {
		return style;
	}
}
