/*
 * Draws one straight line joining the bottom-centre of one View to the top-centre of another. The
 * constructor computes both anchor points, sizes the component to the box between them and records
 * which diagonal to draw. paint then strokes that diagonal in the component's own coordinates.
 */
package brarivio.utils.aclbuilder.common.gui;

import brarivio.utils.aclbuilder.acl.views.View;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;

/** A <code>Connection</code> is a graphical component used to display a two-dimensional 
 *	connection between two <code>View</code>s. 
 */
public class Connection extends Component
{
	private static final int LEFT 	= 0;
	private static final int RIGHT 	= 1;

	private int 	m_direction;

	//-----------------------------------------------	
	public Connection(View to, View from)
	{
		Point toLocation = to.getLocation();
		Point fromLocation = from.getLocation();

		Point lower = new Point(toLocation.x + to.getSize().width/2, 
								toLocation.y + to.getSize().height);
		
		Point upper = new Point(fromLocation.x + from.getSize().width/2, 
								fromLocation.y);
		
		Point componentLocation = new Point();
		
		// RIGHT means paint draws from top-left to bottom-right. For example, lower.x=10 and
		// upper.x=50 give x=10, width 40 and RIGHT.
		if (lower.x < upper.x)
		{
			m_direction = RIGHT;
			componentLocation.x = lower.x;
		}
		else
		{
			m_direction = LEFT;
			componentLocation.x = upper.x;
		}
		componentLocation.y = (lower.y<upper.y) ? lower.y : upper.y;

		setLocation(componentLocation);

		setSize(Math.abs(lower.x - upper.x), Math.abs(lower.y - upper.y));

		// Anchors that share an x give width 0. Width 1 keeps the component paintable, and paint
		// draws it as a single vertical stroke at x=0.
		if (getSize().width == 0)
		{
			setSize(1, getSize().height);
		}

		setForeground(Color.black);


	}

	//-----------------------------------------------	
	public void paint(Graphics i_g)
	{
		i_g.setColor(getForeground());

		if (getSize().width == 1)
		{
			i_g.drawLine(0, 0, 0, getSize().height);
			return;
		}
		
		if (m_direction == LEFT)		
		{
			i_g.drawLine(getSize().width, 0,
					  					0, getSize().height);
		}
		else
		{
			i_g.drawLine(0, 0,
						 getSize().width, getSize().height);
		}
	}

}
