/*
 * Stand-in for the Symantec Visual Cafe TreeView: an AWT component that paints a tree of
 * TreeNodes (top-level nodes are siblings of the root node), selects the node under a mouse
 * press, shows a node's children when it is expanded (click on its +/- box or double-click),
 * reports selection changes as ItemEvents and double-click or Enter as ActionEvents. Keys: Up and
 * Down move the selection, Right expands, Left collapses.
 */
package symantec.itools.awt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Vector;

public class TreeView extends Canvas implements ItemSelectable {
    static final int INDENT = 18;
    static final int ICON = 16;

    private TreeNode root;
    private TreeNode selected;
    private int top;            // index of the first shown row
    private ItemListener itemListener;
    private ActionListener actionListener;

    public TreeView() {
        setBackground(Color.white);
        setFocusable(true);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
    }

    public TreeNode getRootNode() {
        return root;
    }

    public TreeNode getSelectedNode() {
        return selected;
    }

    /** Adds node (with its subtree) as the last top-level node. */
    public void append(TreeNode node) {
        attach(node, null);
        if (root == null)
            root = node;
        else
            last(root).sibling = node;
        redraw();
    }

    /**
     * pos 0: node becomes the last child of rel; 1: the next sibling after rel; 2: the last
     * sibling in rel's row.
     */
    public void insert(TreeNode node, TreeNode rel, int pos) {
        if (rel == null) {
            append(node);
            return;
        }
        if (pos == 0) {
            attach(node, rel);
            if (rel.child == null)
                rel.child = node;
            else
                last(rel.child).sibling = node;
        } else if (pos == 1) {
            attach(node, rel.parent);
            node.sibling = rel.sibling;
            rel.sibling = node;
        } else {
            attach(node, rel.parent);
            last(rel).sibling = node;
        }
        redraw();
    }

    /** Takes node and its subtree out of the tree; node keeps its sibling link. */
    public void remove(TreeNode node) {
        TreeNode first = node.parent == null ? root : node.parent.child;
        if (first == node) {
            if (node.parent == null)
                root = node.sibling;
            else
                node.parent.child = node.sibling;
        } else {
            while (first != null && first.sibling != node)
                first = first.sibling;
            if (first == null)
                return;
            first.sibling = node.sibling;
        }
        for (TreeNode n = selected; n != null; n = n.parent) {
            if (n == node) {
                TreeNode old = selected;
                selected = null;
                fireItem(old, ItemEvent.DESELECTED);
                break;
            }
        }
        setView(node, null);
        redraw();
    }

    public void removeSelected() {
        if (selected != null)
            remove(selected);
    }

    /** Number of nodes in the tree. */
    public int getCount() {
        return count(root);
    }

    public void redraw() {
        repaint();
    }

    public Object[] getSelectedObjects() {
        return selected == null ? null : new Object[] { selected };
    }

    public synchronized void addItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    public synchronized void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public Dimension getPreferredSize() {
        return new Dimension(200, 300);
    }

    public void paint(Graphics g) {
        g.setFont(font());
        FontMetrics fm = g.getFontMetrics();
        int h = rowHeight();
        Vector rows = rows();
        for (int i = top; i < rows.size(); i++) {
            TreeNode node = (TreeNode)rows.elementAt(i);
            int y = (i - top) * h;
            int x = 4 + depth(node) * INDENT;
            if (node.child != null) {
                int by = y + (h - 8) / 2;
                g.setColor(Color.gray);
                g.drawRect(x, by, 8, 8);
                g.setColor(Color.black);
                g.drawLine(x + 2, by + 4, x + 6, by + 4);
                if (!node.expanded)
                    g.drawLine(x + 4, by + 2, x + 4, by + 6);
            }
            x += 12;
            Image img = node.expanded ? node.expandedImage : node.collapsedImage;
            if (img != null)
                g.drawImage(img, x, y + (h - ICON) / 2, ICON, ICON, this);
            x += ICON + 4;
            int w = fm.stringWidth(node.text == null ? "" : node.text);
            if (node == selected) {
                g.setColor(isEnabled() ? new Color(0, 0, 128) : Color.gray);
                g.fillRect(x - 2, y, w + 4, h);
                g.setColor(Color.white);
            } else
                g.setColor(isEnabled() ? Color.black : Color.gray);
            if (node.text != null)
                g.drawString(node.text, x, y + fm.getAscent() + (h - fm.getHeight()) / 2);
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
            requestFocus();
            Vector rows = rows();
            int i = top + e.getY() / rowHeight();
            if (i < rows.size()) {
                TreeNode node = (TreeNode)rows.elementAt(i);
                int bx = 4 + depth(node) * INDENT;
                if (node.child != null && e.getX() >= bx && e.getX() < bx + 12)
                    node.toggle();
                else {
                    select(node);
                    if (e.getClickCount() == 2) {
                        if (node.child != null)
                            node.toggle();
                        fireAction(node);
                    }
                }
            }
        }
        super.processMouseEvent(e);
    }

    protected void processMouseWheelEvent(MouseWheelEvent e) {
        top = Math.max(0, Math.min(top + e.getWheelRotation(), rows().size() - 1));
        repaint();
        super.processMouseWheelEvent(e);
    }

    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && isEnabled())
            handleKeyPressed(e);
        super.processKeyEvent(e);
    }

    /** Up / Down move the selection, Right expands, Left collapses, Enter fires an action. */
    protected void handleKeyPressed(KeyEvent e) {
        Vector rows = rows();
        int i = selected == null ? -1 : rows.indexOf(selected);
        switch (e.getKeyCode()) {
        case KeyEvent.VK_UP:
            if (i > 0)
                select((TreeNode)rows.elementAt(i - 1));
            break;
        case KeyEvent.VK_DOWN:
            if (i + 1 < rows.size())
                select((TreeNode)rows.elementAt(i + 1));
            break;
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_LEFT:
            if (selected != null && selected.child != null
                    && selected.expanded != (e.getKeyCode() == KeyEvent.VK_RIGHT))
                selected.toggle();
            break;
        case KeyEvent.VK_ENTER:
            if (selected != null)
                fireAction(selected);
            break;
        }
    }

    private void select(TreeNode node) {
        if (node == selected)
            return;
        selected = node;
        int i = rows().indexOf(node), shown = Math.max(1, getHeight() / rowHeight());
        if (i < top)
            top = i;
        else if (i >= top + shown)
            top = i - shown + 1;
        repaint();
        fireItem(node, ItemEvent.SELECTED);
    }

    private void fireItem(TreeNode node, int state) {
        ItemListener l = itemListener;
        if (l != null)
            l.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, node, state));
    }

    private void fireAction(TreeNode node) {
        ActionListener l = actionListener;
        if (l != null)
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, node.text));
    }

    private int rowHeight() {
        return Math.max(ICON + 2, getFontMetrics(font()).getHeight() + 2);
    }

    private Font font() {
        Font f = getFont();
        return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
    }

    /** The shown nodes in order: top-level nodes and the children of expanded nodes. */
    private Vector rows() {
        Vector v = new Vector();
        addRows(root, v);
        return v;
    }

    private void addRows(TreeNode node, Vector v) {
        for (; node != null; node = node.sibling) {
            v.addElement(node);
            if (node.expanded)
                addRows(node.child, v);
        }
    }

    private void attach(TreeNode node, TreeNode parent) {
        node.parent = parent;
        node.sibling = null;
        setView(node, this);
    }

    private void setView(TreeNode node, TreeView view) {
        node.view = view;
        for (TreeNode c = node.child; c != null; c = c.sibling)
            setView(c, view);
    }

    private static TreeNode last(TreeNode node) {
        while (node.sibling != null)
            node = node.sibling;
        return node;
    }

    private static int depth(TreeNode node) {
        int d = 0;
        for (TreeNode p = node.parent; p != null; p = p.parent)
            d++;
        return d;
    }

    private int count(TreeNode node) {
        int n = 0;
        for (; node != null; node = node.sibling)
            n += 1 + count(node.child);
        return n;
    }
}
