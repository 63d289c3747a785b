package brarivio.utils.aclbuilder.editor;

import brarivio.utils.aclbuilder.MainFrame;
import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.acl.views.Registry;
import brarivio.utils.aclbuilder.acl.views.SubstituteView;
import brarivio.utils.aclbuilder.acl.views.View;
import brarivio.utils.aclbuilder.common.gui.WrapperPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * The palette: one view per model, in two columns. Its views are listened to by the toolBar
 * manipulator, which also turns subtrees dropped here from the edit field into custom gates.
 * Observers hear of every view added or removed.
 */
public class ToolBar extends Panel {

	/** Makes setChanged reachable, so the toolBar can notify its observers. */
	static class Notifier extends Observable {
		void changed() {
			setChanged();
			notifyObservers();
		}
	}

	public ToolBar(MainFrame frame) {
		m_frame = frame;
		setLayout(null);
		// The frame gives the toolBar strip this width plus 10 pixels.
		setSize(WIDTH, CELL_HEIGHT);
		m_manipulator = new ToolBarManipulator(this);
	}

	public void setWrappedBy(WrapperPanel wrapper) {
		m_wrapper = wrapper;
	}

	public void addObserver(Observer o) {
		m_notifier.addObserver(o);
	}

	/** Replaces the contents of models with the models of the toolBar's views, in order. */
	public void copyModelsTo(Vector models) {
		models.removeAllElements();
		for (int i = 0; i < m_views.size(); i++)
			models.addElement(((View) m_views.elementAt(i)).getModel());
	}

	public void clear() {
		while (!m_views.isEmpty())
			remove((View) m_views.lastElement());
	}

	/** Adds a view for each model, as the registry of the workspace manager gives it. */
	public void addModels(Vector models) {
		Registry registry = m_frame.getWorkSpaceManager().getRegistry();
		for (int i = 0; i < models.size(); i++)
			add(registry.getViewForModel((Model) models.elementAt(i)));
	}

	public boolean contains(View view) {
		return m_views.contains(view);
	}

	public void add(View view) {
		view.setPanels(m_wrapper, m_frame.m_editField.m_wrapper);
		view.addViewListener(m_manipulator);
		m_views.addElement(view);
		super.add(view);
		arrange();
	}

	public void remove(View view) {
		m_views.removeElement(view);
		super.remove(view);
		arrange();
	}

	/**
	 * A dragged view puts its substitute into the panel it is over; from then on the toolBar
	 * manipulator listens to that view.
	 */
	public Component add(Component comp, int index) {
		if (comp instanceof SubstituteView)
			((View) comp).addViewListener(m_manipulator);
		return super.add(comp, index);
	}

	public Dimension getPreferredSize() {
		return new Dimension(WIDTH, ((m_views.size() + 1) / 2) * CELL_HEIGHT + MARGIN);
	}

	/** Places the views in two columns, then tells the observers of the change. */
	private void arrange() {
		for (int i = 0; i < m_views.size(); i++)
			((View) m_views.elementAt(i)).setLocation(MARGIN + (i % 2) * CELL_WIDTH,
					MARGIN + (i / 2) * CELL_HEIGHT);
		invalidate();
		if (getParent() != null)
			getParent().validate();
		repaint();
		m_notifier.changed();
	}

	private static final int MARGIN = 5;
	private static final int CELL_WIDTH = 60;
	private static final int CELL_HEIGHT = 70;
	private static final int WIDTH = 2 * CELL_WIDTH;

	public ToolBarManipulator m_manipulator;
	public MainFrame m_frame;
	WrapperPanel m_wrapper;
	private Vector m_views = new Vector();
	private Notifier m_notifier = new Notifier();
}
