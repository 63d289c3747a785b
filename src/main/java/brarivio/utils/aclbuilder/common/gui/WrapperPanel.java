/*
 * Puts a container inside a ScrollPane that fills this panel through BorderLayout. The overridden
 * add and remove calls go to the wrapped container, and the two helpers convert points between the
 * container's coordinates and the visible viewport.
 */
package brarivio.utils.aclbuilder.common.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;

public class WrapperPanel extends Panel {

    Container m_wrapped;
    ScrollPane m_scrollPane;

    public WrapperPanel(Container wrapped) {
        setLayout(new BorderLayout());
        m_scrollPane = new ScrollPane();
        m_wrapped = wrapped;
        m_scrollPane.add(m_wrapped);
        // super.add is needed here, because this class's own add forwards to the wrapped
        // container.
        super.add(m_scrollPane);
    }

    public Component add(Component comp) {
        return m_wrapped.add(comp);
    }

    public Component add(Component comp, int index) {
        return m_wrapped.add(comp, index);
    }

    public void remove(Component comp) {
        m_wrapped.remove(comp);
    }

    public Point getVisibleLocation(Point actualLocation) {
        Point p = m_scrollPane.getScrollPosition();
        // Subtracts the scroll offset. For example, with a scroll position of (30,50), an actual
        // point at (100,100) becomes (70,50) in the viewport.
        p.x = actualLocation.x - p.x; p.y = actualLocation.y - p.y;
        return p;
    }

    public Point getActualLocation(Point visibleLocation) {
        Point p = m_scrollPane.getScrollPosition();
        // Adds the scroll offset back, so this reverses getVisibleLocation.
        p.x = visibleLocation.x + p.x; p.y = visibleLocation.y + p.y;
        return p;
    }
}
