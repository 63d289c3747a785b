/*
 * Panel holding two cyan header labels, " type" and " identifier", that it positions by hand: as a
 * ComponentListener it copies the bounds of a moved or resized component named "type" or
 * "identifier", 4 pixels shorter, onto the matching label.
 */
package brarivio.utils.wizard.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class LabelsPanel extends Panel
	implements ComponentListener
{
	public LabelsPanel() {
		// label_type already exists here because field initializers run before the constructor
		// body.
		label_type.setBackground(new Color(0xffff));
		add(label_type);
		label_identifier = new Label(" identifier", Label.CENTER);
		label_identifier.setBackground(new Color(0xffff));
		add(label_identifier);
		// No layout manager, so only layout(ev) places the labels.
		setLayout(null);
		setVisible(false);
	}
	Label label_type = new Label(" type", Label.CENTER);
	Label label_identifier;


    public Dimension getPreferredSize() {
        // if not visible then zero height
        if (isShowing())
            return label_identifier.getPreferredSize();
        else
            return new Dimension(0,0);
    }
    
    /**
     * Example: an "identifier" component at (10,0) sized 80x24 gives its label (10,0) sized 80x20;
     * components with other names are ignored.
     */
    void layout(ComponentEvent ev) {
        Rectangle r = ev.getComponent().getBounds();
        r.height -= 4;
        String name = ev.getComponent().getName();
        if ("identifier".equals(name)) {
            label_identifier.setBounds(r);
        } else if ("type".equals(name)) {
                label_type.setBounds(r);
        }
    }

    public void componentMoved(ComponentEvent ev) {
        layout(ev);
    }

    public void componentResized(ComponentEvent ev) {
        layout(ev);
    }

    public void componentHidden(ComponentEvent ev) {
    }

    public void componentShown(ComponentEvent ev) {
    }

}
