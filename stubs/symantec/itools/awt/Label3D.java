/*
 * Stand-in for the Symantec Visual Cafe Label3D: a component that paints one line of text
 * raised from the background (a white copy under the text, offset by one pixel) in the text
 * colour, centred vertically, and asks for the size of its text.
 */
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyVetoException;

public class Label3D extends Canvas {
    private String text = "";
    private Color textColor = Color.black;

    public void setText(String text) throws PropertyVetoException {
        this.text = text == null ? "" : text;
        invalidate();
        repaint();
    }

    public void setTextColor(Color color) throws PropertyVetoException {
        textColor = color;
        repaint();
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth(text) + 10, fm.getHeight() + 6);
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int y = (getSize().height - fm.getHeight()) / 2 + fm.getAscent();
        g.setColor(Color.white);
        g.drawString(text, 6, y + 1);
        g.setColor(textColor);
        g.drawString(text, 5, y);
    }
}
