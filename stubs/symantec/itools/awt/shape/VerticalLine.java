// Stand-in for symantec.itools.awt.shape.VerticalLine: a vertical line component drawn
// lowered (dark left of light) for bevel style 0 and raised otherwise.
package symantec.itools.awt.shape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class VerticalLine extends Component {
	private int m_bevelStyle;

	public void setBevelStyle(int style) throws java.beans.PropertyVetoException {
		m_bevelStyle = style;
		repaint();
	}

	public void paint(Graphics g) {
		int h = getSize().height;
		g.setColor(m_bevelStyle == 0 ? Color.gray : Color.white);
		g.drawLine(0, 0, 0, h - 1);
		g.setColor(m_bevelStyle == 0 ? Color.white : Color.gray);
		g.drawLine(1, 0, 1, h - 1);
	}
}
