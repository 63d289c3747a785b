/*
 * Lays out components as strips, either side by side or stacked, using a fixed pixel size for each
 * strip and no layout manager. It repeats the layout whenever the panel is resized or shown.
 */
package brarivio.utils.aclbuilder.common.gui;

import brarivio.utils.aclbuilder.common.Direction;

import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class StripsPanel extends Panel {
    public StripsPanel(Component[] components, Direction direction, int[] sizes) {
        // Both arrays are copied, and sizes must have at least as many entries as there are
        // components, since m_sizes[i] is read for each one.
        m_components = new Component[components.length];
        System.arraycopy(components, 0, m_components, 0, components.length);

        m_direction = direction;

        m_sizes = new int[sizes.length];
        System.arraycopy(sizes, 0, m_sizes, 0, sizes.length);

        setLayout(null);

        m_sizesSum = 0;
        for (int i = 0; i < m_components.length; i++) {
            // Size-0 strips add nothing to this sum, so it holds the total of the fixed strips
            // only.
            m_sizesSum += m_sizes[i];
            add(m_components[i]);
        }

        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                doLayout();
            }

            public void componentShown(ComponentEvent e) {
                componentResized(e);
            }
        });
    }

    // A strip of size 0 takes up the space left over by the fixed strips
    public void doLayout() {
        int width = getSize().width;
        int height = getSize().height;
        int positionMajor = 0, positionMinor = 0;

        // For HORIZONTAL, positionMinor is the x offset and each strip spans the full height. For
        // example, sizes {50,0,30} with a width of 200 give a sum of 80, so the middle strip is
        // 120 wide and the strips start at x = 0, 50 and 170.
        if (m_direction == Direction.HORIZONTAL) {
            for (int i = 0; i < m_components.length; i++) {
                m_components[i].setLocation(positionMinor, positionMajor);
                int size;
                if (m_sizes[i] == 0)
                    size = width - m_sizesSum;
                else
                    size = m_sizes[i];
                m_components[i].setSize(size, height);
                positionMinor += size;
            }
        } else {
            // In the vertical case the strips stack downward, each spanning the full width, and
            // positionMajor advances as the y offset.
            for (int i = 0; i < m_components.length; i++) {
                m_components[i].setLocation(positionMinor, positionMajor);
                int size;
                if (m_sizes[i] == 0)
                    size = height - m_sizesSum;
                else
                    size = m_sizes[i];
                m_components[i].setSize(width, size);
                positionMajor += size;
            }
        }
    }

    private Component[] m_components;
    private Direction m_direction;
    private int[] m_sizes;
    private int m_sizesSum;
}
