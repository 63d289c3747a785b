package brarivio.utils.wizard.gui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;

/**
 * A label that shows its text split at '\n', one line under the other, aligned as a
 * java.awt.Label is (Label.LEFT, CENTER or RIGHT); its preferred size fits all the lines.
 */
public class MultiLineLabel extends Canvas {
	String[] lines;
	int alignment;

	public MultiLineLabel(String label) {
		this(label, Label.LEFT);
	}

	public MultiLineLabel(String label, int alignment) {
		this.alignment = alignment;
		setLabel(label);
	}

	public void setLabel(String label) {
		lines = (label == null ? "" : label).split("\n");
		invalidate();
		repaint();
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		int width = 0;
		for (int i = 0; i < lines.length; i++)
			width = Math.max(width, fm.stringWidth(lines[i]));
		return new Dimension(width + 10, lines.length * fm.getHeight() + 10);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int width = getSize().width;
		int y = (getSize().height - lines.length * fm.getHeight()) / 2 + fm.getAscent();
		for (int i = 0; i < lines.length; i++, y += fm.getHeight()) {
			int x = 5;
			if (alignment == Label.CENTER)
				x = (width - fm.stringWidth(lines[i])) / 2;
			else if (alignment == Label.RIGHT)
				x = width - 5 - fm.stringWidth(lines[i]);
			g.drawString(lines[i], x, y);
		}
	}
}
