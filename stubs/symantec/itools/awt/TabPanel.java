/*
 * Stand-in for the Symantec Visual Cafe TabPanel: each component added to it becomes a page;
 * a row of tabs along the top, labelled by setPanelLabels, shows which page is current, and a
 * mouse click on a tab (or setCurrentPanelNdx) shows that page in the space below the tabs.
 * The pages are placed by the panel itself, whatever layout is set on it.
 */
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

public class TabPanel extends Panel {
    private String[] labels = new String[0];
    private int current = 0;

    public TabPanel() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void setPanelLabels(String[] labels) throws PropertyVetoException {
        this.labels = labels;
        repaint();
    }

    public void setCurrentPanelNdx(int index) throws PropertyVetoException {
        if (index < 0 || index >= getComponentCount())
            return;
        current = index;
        for (int i = 0; i < getComponentCount(); i++)
            getComponent(i).setVisible(i == current);
        validate();
        repaint();
    }

    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, null, index);
        comp.setVisible(getComponentCount() - 1 == current);
    }

    private String label(int i) {
        return i < labels.length && labels[i] != null ? labels[i] : String.valueOf(i + 1);
    }

    private int tabHeight() {
        return getFontMetrics(getFont()).getHeight() + 8;
    }

    private int tabWidth(int i) {
        return getFontMetrics(getFont()).stringWidth(label(i)) + 20;
    }

    public Insets getInsets() {
        return new Insets(tabHeight() + 4, 4, 4, 4);
    }

    public void doLayout() {
        Insets in = getInsets();
        Dimension d = getSize();
        for (int i = 0; i < getComponentCount(); i++)
            getComponent(i).setBounds(in.left, in.top, d.width - in.left - in.right,
                                      d.height - in.top - in.bottom);
    }

    public Dimension getPreferredSize() {
        Insets in = getInsets();
        int w = 0, h = 0;
        for (int i = 0; i < getComponentCount(); i++) {
            Dimension p = getComponent(i).getPreferredSize();
            w = Math.max(w, p.width);
            h = Math.max(h, p.height);
        }
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int th = tabHeight(), x = 2;
        Dimension d = getSize();
        g.setColor(Color.gray);
        g.drawRect(1, th, d.width - 3, d.height - th - 2);
        for (int i = 0; i < getComponentCount(); i++) {
            int w = tabWidth(i);
            int y = i == current ? 0 : 3;
            g.setColor(getBackground());
            g.fillRect(x, y, w, th - y + (i == current ? 1 : 0));
            g.setColor(Color.white);
            g.drawLine(x, th, x, y);
            g.drawLine(x, y, x + w, y);
            g.setColor(Color.gray);
            g.drawLine(x + w, y, x + w, th);
            g.setColor(getForeground());
            g.drawString(label(i), x + 10, y + 4 + fm.getAscent());
            x += w + 1;
        }
        super.paint(g);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getY() < tabHeight()) {
            int x = 2;
            for (int i = 0; i < getComponentCount(); i++) {
                int w = tabWidth(i);
                if (e.getX() >= x && e.getX() <= x + w) {
                    try {
                        setCurrentPanelNdx(i);
                    } catch (PropertyVetoException ex) {
                    }
                    break;
                }
                x += w + 1;
            }
        }
        super.processMouseEvent(e);
    }
}
