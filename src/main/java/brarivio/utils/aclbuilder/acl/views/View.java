package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;
import brarivio.utils.aclbuilder.common.gui.WrapperPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

/**
This is the abstract base class for views of the model element.
Introduces an abstract method getModel() allowing the view to retrieve the
model it represents.
*/
abstract public class View extends Component
	implements Cloneable, MouseListener, MouseMotionListener
{
	public SubstituteView m_substitute;	///< placeholder shown while the view is dragged
	public WrapperPanel m_p[] = new WrapperPanel[2];
	State m_state;
	private static final int ICON_HEIGHT = 40;
	protected static final int TITLE_HEIGHT = 15;
	private static final int WIDTH = 50;
	private static final int HEIGHT = 50;
	private static final int BORDER_WIDTH = 3;
	boolean m_draggingEnabled = true;	///< flag for enabling the dragging state 
	public Dimension m_subTreeDimension = new Dimension();

	/**
	States of view's state-machine
	*/
	interface State
	{
		State mousePressed(MouseEvent e);
		State mouseClicked(MouseEvent e);
		State mouseReleased(MouseEvent e);
		State mouseDragged(MouseEvent e);
	}

	/**
	Fixed state
	*/
	class FixedState implements State
	{
		public State mousePressed(MouseEvent e)
		{
			// A double-click opens the properties window and still notifies the listener as an
			// ordinary press.
			if (e.getClickCount() >= 2)
			{
				showProperties();
				if (m_listener != null)
					m_listener.viewPressed(new ViewEvent(self(), startPoint(), e));
				return this;
			}
			if (m_listener != null)
				m_listener.viewPressed(new ViewEvent(self(), startPoint(), e));
			return this;
		}
		public State mouseReleased(MouseEvent e) {return this;}

		public State mouseClicked(MouseEvent e)
		{
			if (e.getClickCount() >= 2)
				showProperties();
			return this;
		}

		public State mouseDragged(MouseEvent e)
		{
			// The first drag event out of the fixed state starts a drag, unless dragging is off or
			// the right button (the popup's) drags. setPanels must have been called before this,
			// because the new state adds the substitute to m_p[0].
			if (!m_draggingEnabled || e.getModifiers() == MouseEvent.BUTTON3_MASK) return this;
			return new DraggingState(e);
		}
	}

	/**
	Dragging state
	*/
	class DraggingState implements State
	{
		int m_currentPanel;
		Point m_holdPoint;

		public DraggingState(MouseEvent e)
		{
			// The substitute always starts in panel 0 at the view's own location. m_holdPoint
			// keeps where inside the view it was grabbed, so it does not jump under the pointer.
			m_substitute = new SubstituteView(self());
			m_substitute.setLocation(getLocation());
			m_holdPoint = new Point(e.getX(), e.getY());
			m_currentPanel = 0;
			m_p[m_currentPanel].add(m_substitute, 0);
			m_p[m_currentPanel].repaint();
		}

		/** Takes an event from current view & decodes its location
		*/
		public Point eventPoint(MouseEvent e)
		{
		    // This translates view coordinates by startPoint(). Example: startPoint (40,60) and
		    // event at (5,6) give (45,66).
		    return new Point(startPoint().x + e.getX(), startPoint().y + e.getY());
		}

		/* Takes an event from current view and decodes its location relative
		to panel p (use only when the view's location is set, use a ViewEvent)
		*/
		public Point eventPointRelative(MouseEvent e, WrapperPanel p)
		{
		    // p's own location is subtracted first, then p maps the result to its actual
		    // coordinates.
		    return p.getActualLocation(new Point(eventPoint(e).x - p.getLocation().x, eventPoint(e).y - p.getLocation().y));
		}

		/**
			Returns an int that represents the panel the dragging view
			is in at a given event e. -1 if out of panels.
		*/
		public int whichPanel(MouseEvent e)
		{
			// Panel 0 is tested first, so it wins where both panels contain the point.
			for (int i=0; i < 2; i++)
				if (m_p[i].contains(eventPointRelative(e, m_p[i]))) {return i;}
			return -1;
		}

		public State mousePressed(MouseEvent e) {return this;}
		public State mouseClicked(MouseEvent e) {return this;}

		public State mouseReleased(MouseEvent e)
		{
			// The drop point is relative to the panel the substitute is currently in. The
			// substitute is removed from whatever parent holds it, and the view returns to the
			// fixed state.
			if (m_listener != null)
				m_listener.viewReleased(new ViewEvent(self(), eventPointRelative(e, m_p[m_currentPanel]), e));
			Container parent = m_substitute.getParent();
			if (parent != null)
			{
				parent.remove(m_substitute);
				parent.repaint();
			}
			return new FixedState();
		}

		public State mouseDragged(MouseEvent e)
		{
			m_substitute.setCopying(e.isControlDown());
			// The substitute switches panels only when the pointer is inside the other panel.
			// Outside both panels (-1) it stays in the current one and keeps following the
			// pointer.
			if (m_currentPanel != whichPanel(e) && whichPanel(e) != -1)
			{
				// viewChangedPanels fires twice per switch: here with the point relative to the
				// old panel, and again after the move relative to the new one.
				if (m_listener != null)
					m_listener.viewChangedPanels(new ViewEvent(self(), eventPointRelative(e, m_p[m_currentPanel]), e));
				m_p[m_currentPanel].remove(m_substitute);
				m_p[m_currentPanel].repaint();
				m_currentPanel = whichPanel(e);
				Point pointInPanel = eventPointRelative(e, m_p[m_currentPanel]);
				// The grab offset is kept. Example: pointer at (100,80) in the panel with hold
				// point (12,7) places the substitute at (88,73).
				m_substitute.setLocation(new Point(pointInPanel.x - m_holdPoint.x, pointInPanel.y - m_holdPoint.y));
				// Index 0 puts the substitute in front of the panel's other components.
				m_p[m_currentPanel].add(m_substitute, 0);
				m_p[m_currentPanel].repaint();
				if (m_listener != null)
					m_listener.viewChangedPanels(new ViewEvent(self(), eventPointRelative(e, m_p[m_currentPanel]), e));
			}
			else
			{
				Point pointInPanel = eventPointRelative(e, m_p[m_currentPanel]);
				m_substitute.setLocation(pointInPanel.x - m_holdPoint.x, pointInPanel.y - m_holdPoint.y);
				m_p[m_currentPanel].repaint();
			}
			// This fires on every drag event, after any panel switch, with the point relative to
			// the current panel.
			if (m_listener != null)
				m_listener.viewDragged(new ViewEvent(self(), eventPointRelative(e, m_p[m_currentPanel]), e));
			return this;
		}
	}


	public View()
	{
		setSize(WIDTH, HEIGHT);
		setForeground(Color.black);
		setBackground(Color.lightGray);
		setFont(new Font("TimesRoman",Font.PLAIN, 12));
		addMouseListener(this);
		addMouseMotionListener(this);
		m_state = new FixedState();
		initPopupMenu();
	}

	/**
	Returns the default properties window, shown when a view is
	double-clicked or "Properties..." is chosen from its popup menu.
	*/
	public PropertiesWindow defaultShowProperties()
	{
		PropertiesWindow pw = new PropertiesWindow(getFrame());
		pw.setIcon(getIcon());
		pw.setName(getModel().toString(), false);
		pw.setDescription(getDescription());
		pw.setNote("");
		pw.setField1("","", false);
		pw.setField2("","", false);
		return pw;
	}

	/**
	Loads an image: a name ending in ".gif" is taken as a file path,
	otherwise s is looked up as a gif in the views images resource folder.
	*/
	public static Image findImage(String s)
	{
		try
		{
			if (s.endsWith(".gif"))
				return Toolkit.getDefaultToolkit().getImage(s);
			URL url = ClassLoader.getSystemResource(
				"brarivio/utils/aclbuilder/acl/views/images/"+s+".gif");
			return Toolkit.getDefaultToolkit().getImage(url);
		}
		catch (Exception e)
		{ return null; }
	}


	/**
	 * A title that fits is centred; for example, width 50 and title width 30 start it at x=10. A
	 * wider title starts at x=7. The baseline sits below the icon at y=58.
	 */
	protected void		drawTitle(Graphics g)
	{
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
		int titleWidth = fm.stringWidth(getTitle());
		g.setColor(Color.black);
		if (titleWidth < getSize().width)
			g.drawString(getTitle(),
						(getSize().width-titleWidth)/2,
						TITLE_HEIGHT+ICON_HEIGHT+3);
		else
			g.drawString(getTitle(), 7, TITLE_HEIGHT+ICON_HEIGHT+3);
	}

	public String getModelName()
	{
		return getModel().toString();
	}
	/**
	Properties of the view.
	*/
	public void showProperties()
	{
		defaultShowProperties().setVisible(true);
	}

	/**
	Returns the description of the model based on the model class
	*/
	public String getDescription()
	{
		return getModel().getDescription();
	}

	/**
	@return icon of the view
	*/
	public Image getIcon()
	{
		return m_image;
	}

	/**
	@return title string to be drawn inside the view
	*/
	public String getTitle()
	{
		return m_title;
	}

	/**
	sets title string of this view
	*/

	public void setTitle(String title)
	{
		m_title = title;
	}

	public void setSelected(boolean selected) {m_selected = selected;}
	public boolean isSelected() {return m_selected;}

	public void setCannotDrop(boolean value) {m_cannotDrop = value;}
	public boolean isCannotDrop() {return m_cannotDrop;}

	/**
	Set the m_p array to the panels p1 and p2.
	*/
	public void setPanels(WrapperPanel p1, WrapperPanel p2)
	{
		m_p[0] = p1;
		m_p[1] = p2;
	}

	/**
	Returns the model this view represents.
	*/
	abstract public Model getModel();

	abstract public void setModel(Model model);

	/**
	 * The copy is built with the class's no-argument constructor, so listener, title, image and
	 * selection are not copied. The model is cloned, not shared. On any exception this same view
	 * is returned instead of a copy.
	 */
	public Object clone()
	{
		try {
			View result = (View)getClass().newInstance();
			if (getModel() != null)
				result.setModel((Model)getModel().clone());
			else
				result.setModel(null);
			result.setPanels(m_p[0], m_p[1]);
			result.m_draggingEnabled = m_draggingEnabled;
			result.setLocation(getLocation());
			return result;
		} catch (Exception ex) { return this;}
	}

	/**
	Returns a tag string object.
	*/
	public String toString()
	{
		return new StringBuffer("V<").append(getModel()).append(">").toString();
	}

	/**
	Basic painting routine of View.
	*/
	public void paint(Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0,0,getSize().width-1, getSize().height-1);
		drawIcon(g);

		if (m_selected) // paint blue border
			drawBorder(g);
		else // paint 3D frames
		{
			drawTopLeftLines(g, SystemColor.controlShadow.brighter().brighter().brighter().brighter());
			drawBottomRightLines(g, SystemColor.controlShadow);
		}
		super.paint(g);
	}

	/**
	For 3D effect.
	*/
	private void drawTopLeftLines(Graphics g, Color c)
	{
		g.setColor(c);
		for (int i = 0; i < 2; i++)
		{
			g.drawLine(i, i, getSize().width-(i+1), i); // hor upper line
			g.drawLine(i, i+1, i, getSize().height - (i+1)); // ver left line
		}
	}

	/* For 3D effect */
	private void drawBottomRightLines(Graphics g, Color c)
	{
		g.setColor(c);
		for (int i = 1; i <= 2; i++)
		{
			// hor bottom line
			g.drawLine(i-1, getSize().height-i, getSize().width-i, getSize().height-i);
			// ver right line
			g.drawLine(getSize().width-i, i-1, getSize().width-i, getSize().height-i);
		}
	}

	public void drawIcon(Graphics g)
	{
		if (m_image != null)
			g.drawImage(m_image, 5, 5, getSize().width-5*2, ICON_HEIGHT, this);
	}

	protected void drawBorder(Graphics g)
	{
		g.setColor(Color.blue);
		for (int i = 0; i < BORDER_WIDTH; i++)
		{
			g.drawLine(0, i, getSize().width, i); // draw top line
			// draw bottom line
			g.drawLine(0, getSize().height - 1 - i,
					getSize().width, getSize().height- 1 - i);
			// draw left line
			g.drawLine(i, 0, i, getSize().height);
			// draw right line
			g.drawLine(getSize().width - 1 - i, 0,
							getSize().width - 1- i, getSize().height);
		}
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}

	/**
	 * Only one listener is kept; a second call replaces the first.
	 */
	public void addViewListener(ViewListener listener)
	{
		m_listener = listener;
	}

	public void mouseClicked(MouseEvent e) {}

	public void mousePressed(MouseEvent e)
	{
		// Dragging is switched off only while a right-button press runs through the state machine
		// and shows the popup, then the old value is restored. The test is exact equality, so a
		// right press with Shift or Ctrl held does not count here.
		boolean saveState = m_draggingEnabled; // save for popup menu disabling of dragging
		if (e.getModifiers() == MouseEvent.BUTTON3_MASK)
		{
			m_draggingEnabled = false;
		}
		m_state = m_state.mousePressed(e);
		if (e.getModifiers() == MouseEvent.BUTTON3_MASK)
			showPopupMenu(e);
		m_draggingEnabled = saveState; // return old state
	}

	public void mouseReleased(MouseEvent e)
	{
		m_state = m_state.mouseReleased(e);
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

	public void mouseDragged(MouseEvent e)
	{
		m_state = m_state.mouseDragged(e);
	}

	public void mouseMoved(MouseEvent e) {}

	public View self()
	{
		return this;
	}

	/**
	 * The view must sit inside a Frame; without one the walk reaches a null parent and fails.
	 */
	public Frame getFrame()
	{
		Component component = this;
		while (!(component instanceof Frame))
			component = component.getParent();
		return (Frame)component;
	}

	/**
	* popup menu of this view
	*/
	protected PopupMenu m_popupMenu;

	private MenuItem m_deleteItem, m_propertiesItem;

	private void initPopupMenu()
	{
		m_popupMenu = new PopupMenu();
		m_popupMenu.add(m_deleteItem = new MenuItem("Delete"));
		m_deleteItem.setFont(new Font("Dialog", Font.PLAIN, 14));

		m_popupMenu.addSeparator();
		m_popupMenu.add(m_propertiesItem = new MenuItem("Properties..."));
		m_propertiesItem.setFont(new Font("Dialog", Font.PLAIN, 14));

		m_deleteItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (m_listener != null)
					m_listener.viewDeleted(new ViewEvent(self(), startPoint(), null));
			}
		});
		m_propertiesItem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
					showProperties();
			}
		});
		// The popup must be attached to this component for show(this, ...) to accept it.
		add(m_popupMenu);
	}

	private void showPopupMenu(MouseEvent e)
	{
		m_popupMenu.show(this, e.getX(), e.getY());
	}

	public Point startPoint()
	{
		// Always measured against panel 0, whichever panel the drag is in.
		return new Point(m_p[0].getLocation().x+m_p[0].getVisibleLocation(getLocation()).x, m_p[0].getLocation().y + m_p[0].getVisibleLocation(getLocation()).y);
    }
	/**
	* Flag for drawing blue border
	*/
	private boolean m_selected = false;
	private boolean m_cannotDrop = false;
	protected	int				m_titleWidth;

	private ViewListener m_listener;
	protected Image	m_image;
	private String	m_title;
}
