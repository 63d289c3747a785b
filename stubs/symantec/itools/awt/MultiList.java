/*
 * Stand-in for the Symantec Visual Cafe MultiList: an AWT component that paints rows of cells
 * (text with an optional icon) in columns under a heading row. With sorting allowed a click on a
 * heading sorts the rows by that column; with resizing allowed a column's right edge in the
 * heading can be dragged. The mouse wheel scrolls the rows.
 */
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

public class MultiList extends Canvas {
    private int columns;
    private String[] headings;
    private int[] widths;
    private boolean headingVisible = true;
    private boolean allowSorting;
    private boolean allowResizing;
    private boolean focusIndicated;
    private Vector rows = new Vector();     // each row: Object[columns] of String or Object[]{String, Image}
    private int top;
    private int dragColumn = -1;

    public MultiList(int columns) {
        this.columns = columns;
        headings = new String[columns];
        setBackground(Color.white);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
    }

    public void setHeadings(String[] headings) throws PropertyVetoException {
        for (int i = 0; i < columns && i < headings.length; i++)
            this.headings[i] = headings[i];
    }

    public void setHeadingVisible(boolean b) throws PropertyVetoException {
        headingVisible = b;
    }

    public void setAllowSorting(boolean b) throws PropertyVetoException {
        allowSorting = b;
    }

    public void setAllowResizingOfColumns(boolean b) throws PropertyVetoException {
        allowResizing = b;
    }

    public void setFocusIndicatedVisually(boolean b) throws PropertyVetoException {
        focusIndicated = b;
    }

    public void clear() {
        rows.removeAllElements();
        top = 0;
        repaint();
    }

    public void addTextCell(int row, int col, String text) {
        cells(row)[col] = text;
    }

    public void addCell(int row, int col, String text, Image image) {
        cells(row)[col] = new Object[] { text, image };
    }

    public void redraw() {
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(300, 300);
    }

    public void paint(Graphics g) {
        g.setFont(font());
        FontMetrics fm = g.getFontMetrics();
        int h = rowHeight(), y = 0;
        int[] w = widths();
        if (headingVisible) {
            g.setColor(Color.lightGray);
            g.fillRect(0, 0, getWidth(), h);
            for (int c = 0, x = 0; c < columns; x += w[c++]) {
                g.setColor(Color.gray);
                g.drawLine(x + w[c] - 1, 0, x + w[c] - 1, h - 1);
                g.setColor(Color.black);
                if (headings[c] != null)
                    g.drawString(headings[c], x + 4, fm.getAscent() + 1);
            }
            y = h;
        }
        for (int r = top; r < rows.size(); r++, y += h) {
            Object[] row = (Object[])rows.elementAt(r);
            for (int c = 0, x = 0; c < columns; x += w[c++]) {
                Object cell = row[c];
                String text = cell instanceof Object[] ? (String)((Object[])cell)[0] : (String)cell;
                Image image = cell instanceof Object[] ? (Image)((Object[])cell)[1] : null;
                Graphics cg = g.create(x, y, w[c] - 1, h);
                int tx = 4;
                if (image != null) {
                    cg.drawImage(image, tx, (h - 16) / 2, 16, 16, this);
                    tx += 20;
                }
                cg.setColor(Color.black);
                if (text != null)
                    cg.drawString(text, tx, fm.getAscent() + 1);
                cg.dispose();
            }
        }
        if (focusIndicated && isFocusOwner()) {
            g.setColor(Color.gray);
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }

    protected void processFocusEvent(FocusEvent e) {
        repaint();
        super.processFocusEvent(e);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
            requestFocus();
        if (e.getID() == MouseEvent.MOUSE_PRESSED && headingVisible && e.getY() < rowHeight()) {
            int c = column(e.getX());
            if (allowResizing && c >= 0 && Math.abs(e.getX() - edge(c)) <= 3)
                dragColumn = c;
            else if (allowSorting && c >= 0)
                sort(c);
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED)
            dragColumn = -1;
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && dragColumn >= 0) {
            widths();
            widths[dragColumn] = Math.max(10, e.getX() - (edge(dragColumn) - widths[dragColumn]));
            repaint();
        }
        super.processMouseMotionEvent(e);
    }

    protected void processMouseWheelEvent(MouseWheelEvent e) {
        top = Math.max(0, Math.min(top + e.getWheelRotation(), rows.size() - 1));
        repaint();
        super.processMouseWheelEvent(e);
    }

    private void sort(int c) {
        for (int i = 1; i < rows.size(); i++)
            for (int j = i; j > 0 && text(j - 1, c).compareToIgnoreCase(text(j, c)) > 0; j--) {
                Object row = rows.elementAt(j);
                rows.setElementAt(rows.elementAt(j - 1), j);
                rows.setElementAt(row, j - 1);
            }
        repaint();
    }

    private String text(int r, int c) {
        Object cell = ((Object[])rows.elementAt(r))[c];
        Object text = cell instanceof Object[] ? ((Object[])cell)[0] : cell;
        return text == null ? "" : (String)text;
    }

    private Object[] cells(int row) {
        while (rows.size() <= row)
            rows.addElement(new Object[columns]);
        return (Object[])rows.elementAt(row);
    }

    private int[] widths() {
        if (widths == null && getWidth() > 0) {
            widths = new int[columns];
            for (int c = 0; c < columns; c++)
                widths[c] = getWidth() / columns;
        }
        if (widths == null)
            return new int[columns];
        int rest = getWidth();
        for (int c = 0; c < columns - 1; c++)
            rest -= widths[c];
        widths[columns - 1] = Math.max(10, rest);  // the last column fills the width
        return widths;
    }

    private int edge(int c) {
        int x = 0;
        for (int i = 0; i <= c; i++)
            x += widths()[i];
        return x;
    }

    private int column(int x) {
        for (int c = 0; c < columns; c++)
            if (x <= edge(c) + 3)
                return c;
        return -1;
    }

    private int rowHeight() {
        return Math.max(18, getFontMetrics(font()).getHeight() + 2);
    }

    private Font font() {
        Font f = getFont();
        return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
    }
}
