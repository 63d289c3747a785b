/*
 * Stand-in for the Symantec Visual Cafe BorderPanel: a Panel (it keeps the layout it is given)
 * framed by an etched line with an optional label set into the top edge; the label colour and
 * the inner padding at the sides and bottom are settable.
 */
package symantec.itools.awt;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.beans.PropertyVetoException;

public class BorderPanel extends Panel {
    private String label;
    private Color labelColor = Color.black;
    private int padBottom = 0;
    private int padSides = 0;

    public void setLabel(String label) throws PropertyVetoException {
        this.label = label;
        invalidate();
        repaint();
    }

    public void setLabelColor(Color color) throws PropertyVetoException {
        labelColor = color;
        repaint();
    }

    public void setIPadBottom(int pad) throws PropertyVetoException {
        padBottom = pad;
        invalidate();
    }

    public void setIPadSides(int pad) throws PropertyVetoException {
        padSides = pad;
        invalidate();
    }

    public Insets getInsets() {
        int top = label == null ? 6 : getFontMetrics(getFont()).getHeight() + 2;
        return new Insets(top, 6 + padSides, 6 + padBottom, 6 + padSides);
    }

    public void paint(Graphics g) {
        int w = getSize().width, h = getSize().height;
        FontMetrics fm = g.getFontMetrics();
        int y = label == null ? 2 : fm.getAscent() / 2 + 1;
        g.setColor(Color.gray);
        g.drawRect(2, y, w - 6, h - y - 4);
        g.setColor(Color.white);
        g.drawRect(3, y + 1, w - 6, h - y - 4);
        if (label != null) {
            g.setColor(getBackground());
            g.fillRect(10, 0, fm.stringWidth(label) + 6, fm.getHeight());
            g.setColor(labelColor);
            g.drawString(label, 13, fm.getAscent());
        }
        super.paint(g);
    }
}
