package brarivio.utils.aclbuilder.acl.views;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
The class implements a data of a mouse event over a View. It is
designed to give enough information about mouse events on
view to handlers which has to re-route them.
*/
public class ViewEvent
{
	/**
	 * me is null for events raised from the popup's Delete item.
	 */
	public ViewEvent(View source, Point location, MouseEvent me)
	{
		m_location = location;
		m_source = source;
		m_mouseEvent = me;
	}

	public MouseEvent getMouseEvent()
	{
		return m_mouseEvent;
	}

	/**
	The x,y coordinates of the event
	*/
	public Point getLocation()
	{
		return m_location;
	}

	public void setLocation(Point location)
	{
		m_location = location;
	}

	/**
	The source view of the event.
	*/
	public View getSource()
	{
		return m_source;
	}

	public void setSource(View source)
	{
		m_source = source;
	}

	private Point	m_location;
	private View	m_source;
	private MouseEvent m_mouseEvent;
}
