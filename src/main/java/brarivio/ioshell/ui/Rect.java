/*
 * Paints a shape clipped to its width and height. The lowered and raised styles get a two-tone
 * bevel; any other style gets a plain outline or a filled rectangle.
 */
package brarivio.ioshell.ui;

import java.awt.Color;
import java.awt.Graphics;

public class Rect extends Shape {

	public void paint(Graphics g) {
		// right and bottom are the last pixel coordinates, so a width of 10 gives right = 9.
		int right = width - 1;
		int bottom = height - 1;

		g.clipRect(0, 0, width, height);
		switch (style) {
			case BEVEL_LOWERED :
				g.setColor(Color.gray);
				g.drawLine(0, bottom, 0, 0);
				g.drawLine(0, 0, right, 0);
				g.setColor(Color.white);
				g.drawLine(right, 0, right, bottom);
				g.drawLine(right, bottom, 0, bottom);
				if (fill) {
					g.setColor(fillColor);
					// The fill covers only the interior inside the one-pixel bevel border.
					g.fillRect(1, 1, right - 1, bottom - 1);
				}
				break;

			case BEVEL_RAISED :
				g.setColor(Color.white);
				g.drawLine(0, bottom, 0, 0);
				g.drawLine(0, 0, right, 0);
				g.setColor(Color.gray);
				g.drawLine(right, 0, right, bottom);
				g.drawLine(right, bottom, 0, bottom);
				if (fill) {
					g.setColor(fillColor);
					g.fillRect(1, 1, right - 1, bottom - 1);
				}
				break;

			default :
				if (fill) {
					g.setColor(fillColor);
					g.fillRect(0, 0, right, bottom);
				} else {
					g.drawRect(0, 0, right, bottom);
				}
		}

	}
}
