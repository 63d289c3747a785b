// Stand-in for symantec.itools.awt.shape.HorizontalLine: a horizontal line component drawn
// lowered (dark over light) for bevel style 0 and raised otherwise.
package symantec.itools.awt.shape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class HorizontalLine extends Component {
	private int m_bevelStyle;

	public void setBevelStyle(int style) throws java.beans.PropertyVetoException {
		m_bevelStyle = style;
		repaint();
	}

	public void paint(Graphics g) {
		int w = getSize().width;
		g.setColor(m_bevelStyle == 0 ? Color.gray : Color.white);
		g.drawLine(0, 0, w - 1, 0);
		g.setColor(m_bevelStyle == 0 ? Color.white : Color.gray);
		g.drawLine(0, 1, w - 1, 1);
	}
}
