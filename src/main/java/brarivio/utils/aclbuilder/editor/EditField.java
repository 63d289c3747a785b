package brarivio.utils.aclbuilder.editor;

import brarivio.utils.aclbuilder.MainFrame;
import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.acl.models.ModelTree;
import brarivio.utils.aclbuilder.acl.models.ModelTreeBuilder;
import brarivio.utils.aclbuilder.acl.views.SubstituteView;
import brarivio.utils.aclbuilder.acl.views.View;
import brarivio.utils.aclbuilder.acl.views.ViewEvent;
import brarivio.utils.aclbuilder.common.gui.Connection;
import brarivio.utils.aclbuilder.common.gui.DoubleBufferedPanel;
import brarivio.utils.aclbuilder.common.gui.WrapperPanel;
import brarivio.utils.aclbuilder.common.tree.DefaultTreeImp;
import brarivio.utils.aclbuilder.common.tree.Tree;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/**
 * The edit field: shows the model tree as a tree of views joined by connections. All changes go to
 * the model tree as messages; each message rebuilds the views (m_viewsTree, a tree of View data)
 * and m_view2model, which maps each view-tree node to its model-tree node.
 */
public class EditField extends DoubleBufferedPanel implements Observer {

	public EditField(MainFrame frame) {
		m_frame = frame;
		setLayout(null);
		m_modelTree.addObserver(this);
		m_manipulator = new FieldManipulator(this);
		initMenuItems();
	}

	public void setWrappedBy(WrapperPanel wrapper) {
		m_wrapper = wrapper;
	}

	/** Observers hear of every message the model tree receives. */
	public void addObserver(Observer o) {
		m_modelTree.addObserver(o);
	}

	public Tree getTree() {
		return m_modelTree.getTree();
	}

	/** Rebuilds the model tree from a copy of tree; null empties the field. */
	public void setTree(Tree tree) {
		m_modelTree.buildFromTree(tree);
		rebuild();
	}

	public void clear() {
		setTree(null);
	}

	public void setSelectedView(View view) {
		if (m_selectedView != null)
			m_selectedView.setSelected(false);
		m_selectedView = view;
		if (view != null)
			view.setSelected(true);
		repaint();
	}

	/**
	 * The topmost view of the field that contains point, searching below the dragged view's
	 * substitute, so a view over its own place finds itself.
	 */
	public View getViewAfter(View view, Point point) {
		Component[] components = getComponents();
		int i = 0;
		for (int j = 0; j < components.length; j++)
			if (components[j] == view.m_substitute)
				i = j + 1;
		for (; i < components.length; i++)
			if (components[i] instanceof View && components[i].getBounds().contains(point))
				return (View) components[i];
		return null;
	}

	public void update(Observable o, Object arg) {
		rebuild();
	}

	/**
	 * A substitute entering the field means a view is dragged over it; the field manipulator
	 * listens to that view from now on.
	 */
	public Component add(Component comp, int index) {
		if (comp instanceof SubstituteView)
			((View) comp).addViewListener(m_manipulator);
		return super.add(comp, index);
	}

	public Dimension getPreferredSize() {
		if (m_viewsTree == null)
			return new Dimension(MARGIN, MARGIN);
		Dimension d = ((View) m_viewsTree.getData()).m_subTreeDimension;
		return new Dimension(d.width + 2 * MARGIN, d.height + 2 * MARGIN);
	}

	/** Throws the views away and makes new ones for the model tree, keeping the selection. */
	private void rebuild() {
		Tree selected = selectedModel();
		removeAll();
		m_view2model.clear();
		m_selectedView = null;
		m_viewsTree = null;
		if (m_modelTree.getTree() != null) {
			m_viewsTree = createViews(m_modelTree.getTree(), selected);
			measure(m_viewsTree);
			place(m_viewsTree, MARGIN, MARGIN);
		}
		m_manipulator.reset();
		invalidate();
		if (getParent() != null)
			getParent().validate();
		repaint();
	}

	/** Views are added before the connections, so they lie on top of them. */
	private Tree createViews(Tree modelNode, Tree selected) {
		View view = m_frame.getWorkSpaceManager().getRegistry()
				.getViewForModel((Model) modelNode.getData());
		view.setPanels(m_wrapper, m_frame.m_toolBar.m_wrapper);
		view.addViewListener(m_manipulator);
		super.add(view, -1);
		if (modelNode == selected)
			setSelectedView(view);
		Tree viewNode = new DefaultTreeImp(view);
		m_view2model.put(viewNode, modelNode);
		for (int i = 0; i < modelNode.getChildren().size(); i++)
			viewNode.addChild(createViews((Tree) modelNode.getChildren().elementAt(i), selected));
		return viewNode;
	}

	/** Sets m_subTreeDimension of each view: the room its subtree takes. */
	private void measure(Tree node) {
		View view = (View) node.getData();
		int width = 0, height = 0;
		for (int i = 0; i < node.getChildren().size(); i++) {
			Tree child = (Tree) node.getChildren().elementAt(i);
			measure(child);
			Dimension d = ((View) child.getData()).m_subTreeDimension;
			width += (i > 0 ? GAP : 0) + d.width;
			height = Math.max(height, LEVEL_HEIGHT + d.height);
		}
		view.m_subTreeDimension.width = Math.max(view.getSize().width, width);
		view.m_subTreeDimension.height = Math.max(view.getSize().height, height);
	}

	/** Centres each view over its children and joins them with connections. */
	private void place(Tree node, int x, int y) {
		View view = (View) node.getData();
		int width = view.m_subTreeDimension.width;
		view.setLocation(x + (width - view.getSize().width) / 2, y);
		int childrenWidth = -GAP;
		for (int i = 0; i < node.getChildren().size(); i++)
			childrenWidth += GAP + ((View) ((Tree) node.getChildren().elementAt(i)).getData()).m_subTreeDimension.width;
		int childX = x + (width - childrenWidth) / 2;
		for (int i = 0; i < node.getChildren().size(); i++) {
			Tree child = (Tree) node.getChildren().elementAt(i);
			View childView = (View) child.getData();
			place(child, childX, y + LEVEL_HEIGHT);
			super.add(new Connection(view, childView), -1);
			childX += GAP + childView.m_subTreeDimension.width;
		}
	}

	/** The model-tree node of the selected view, or null. */
	private Tree selectedModel() {
		Tree node = m_selectedView == null || m_viewsTree == null ? null : m_viewsTree.find(m_selectedView);
		return node == null ? null : (Tree) m_view2model.get(node);
	}

	/**
	 * Copy keeps the selected subtree; Paste adds it under the selected gate when that gate accepts
	 * it, or as the whole tree when the field is empty; Delete goes the way of the view's popup
	 * Delete; Cut is Copy then Delete.
	 */
	private void initMenuItems() {
		m_copyMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (selectedModel() != null)
					m_clipboard = (Tree) selectedModel().clone();
			}
		});
		m_deleteMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (selectedModel() != null)
					m_manipulator.viewDeleted(new ViewEvent(m_selectedView, null, null));
			}
		});
		m_cutMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (selectedModel() == null)
					return;
				m_clipboard = (Tree) selectedModel().clone();
				m_manipulator.viewDeleted(new ViewEvent(m_selectedView, null, null));
			}
		});
		m_pasteMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Tree where = selectedModel();
				if (m_clipboard == null)
					return;
				if (getTree() == null)
					new ModelTreeBuilder(m_modelTree).run(m_clipboard);
				else if (where != null
						&& ((Model) where.getData()).canBeFatherOf((Model) m_clipboard.getData(), where))
					new ModelTreeBuilder(m_modelTree).run(m_clipboard, where);
			}
		});
	}

	private static final int MARGIN = 10;
	private static final int GAP = 15;
	private static final int LEVEL_HEIGHT = 100;

	public MainFrame m_frame;
	public ModelTree m_modelTree = new ModelTree();
	public Tree m_viewsTree;
	public Hashtable m_view2model = new Hashtable();
	public View m_selectedView;

	public MenuItem m_cutMenuItem = new MenuItem("Cut");
	public MenuItem m_copyMenuItem = new MenuItem("Copy");
	public MenuItem m_pasteMenuItem = new MenuItem("Paste");
	public MenuItem m_deleteMenuItem = new MenuItem("Delete");

	FieldManipulator m_manipulator;
	WrapperPanel m_wrapper;
	private Tree m_clipboard;
}
