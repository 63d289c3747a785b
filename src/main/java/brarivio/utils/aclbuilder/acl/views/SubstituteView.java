/*
 * Stands in for another view: it paints that source view's image and forwards the model, listener
 * registration and mouse presses to it. It keeps its own contacting and copying flags. When
 * contacting, paint overlays a small square in the bottom-left corner holding a cannot-drop mark,
 * a plus while copying, or a minus otherwise.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.Model;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class SubstituteView extends View {

	SubstituteView(View source) {
		super();
		m_source = source;
		// The size is copied only once, so later resizes of the source are not followed.
		setSize(m_source.getSize());
	}
	
	public void addViewListener(ViewListener listener) {
		m_source.addViewListener(listener);
	}
	
	public String toString() {
		return "SV<" + m_source + ">";
	}
	
	public Model getModel() {
		return m_source.getModel();
	} 
	
	public void setContacting(boolean contacting) {
		m_contacting = contacting;
		repaint();
	}
	
	public boolean isContacting() {
		return m_contacting;
	}
		
	public void setModel(Model model) {
		throw new RuntimeException("SubstituteView.setModel: - unsupported.");
	}
	
	public void setCopying(boolean copying) {
		m_copying = copying;
	}
	
	public boolean isCopying() {
		return m_copying;
	}
	
	/**
	 * The source is painted with its selection flag cleared, and the flag is then restored, so
	 * this image never shows selection while the source keeps its state.
	 */
	public void paint(Graphics g) {
		boolean sel = m_source.isSelected();
		m_source.setSelected(false);
		m_source.paint(g);
		m_source.setSelected(sel);
		
		if (isContacting()) {
			drawPlusOrMinus(g);
		}
		
	}
	
	private void drawBorder(Graphics g, Rectangle r) {
		g.setColor(Color.darkGray.brighter());
		g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
	}
	
	private void drawPlusOrMinus(Graphics g) {
		// A square of 15 pixels at the bottom-left; for a height of 100 it spans x 0 to 14 and y
		// 85 to 99.
		Rectangle r = new Rectangle(0, getSize().height - SPECIAL_SIGN_WIDTH, SPECIAL_SIGN_WIDTH, SPECIAL_SIGN_WIDTH);
		g.setColor(Color.white);
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setColor(Color.black);
		
		if (m_source.isCannotDrop()) {
			drawCannotDrop(g, r);
			// Returning here leaves the cannot-drop mark without the border that the plus and
			// minus get.
			return;
		}
		
		if (m_copying) {
			drawPlusSign(g, r);
		} else {
			drawMinusSign(g, r);
		}
		
		drawBorder(g, r);
	}
	
	private void drawMinusSign(Graphics g, Rectangle r) {
		g.drawLine(r.x, r.y + r.height/2 , r.width-1, r.y + r.height/2);
	}
	
	private void drawPlusSign(Graphics g, Rectangle r) {
		// For the square at y 85, the bar runs along y 92 from x 0 to 14, and the upright runs
		// along x 7.
		g.drawLine(r.x, r.y + r.height/2, r.width-1, r.y + r.height/2);
		g.drawLine(r.x + r.width/2, r.y, r.x + r.width/2, r.y + r.height);
	}
	
	private void drawCannotDrop(Graphics g, Rectangle r) {
		g.drawOval(r.x, r.y, r.width - 1, r.height - 1);
		// The two ovals, one pixel apart, form a ring two pixels thick, and the diagonal is drawn
		// twice.
		g.drawOval(r.x + 1, r.y + 1, r.width - 3, r.height - 3);
		g.drawLine(r.x  + 3, r.y + r.height - 3, r.x + r.width - 3, r.y + 3);
		g.drawLine(r.x  + 3, (r.y + r.height - 3) - 1, r.x + r.width - 3, (r.y + 3) - 1);
	}
  /* EventListener overrides */	
	public void mouseClicked(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
		m_source.mousePressed(e);
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mouseDragged(MouseEvent e) {
	}
	public void mouseMoved(MouseEvent e) {
	}
	
	private boolean m_copying = false;
	private boolean m_contacting = false;
	View m_source;
	private int SPECIAL_SIGN_WIDTH = 15;
}
