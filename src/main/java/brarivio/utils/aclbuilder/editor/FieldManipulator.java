/*
 * Drives drag-and-drop editing in the edit field as a state machine. Each view event goes to the
 * current State, whose handler returns the next State, and the public listener methods store it in
 * m_state. InitialState adds the first released view's model with no father, FixedState waits for
 * a press or drag, and DraggingState checks whether the view under the pointer may take the
 * dragged one. ContactingState, on release, adds, moves or rebuilds model subtrees through
 * messages to m_field.m_modelTree. Views reach their models through m_field.m_viewsTree and
 * m_field.m_view2model.
 */
package brarivio.utils.aclbuilder.editor;

import brarivio.utils.aclbuilder.acl.models.Message;
import brarivio.utils.aclbuilder.acl.models.ModelTreeBuilder;
import brarivio.utils.aclbuilder.acl.views.View;
import brarivio.utils.aclbuilder.acl.views.ViewEvent;
import brarivio.utils.aclbuilder.acl.views.ViewListener;
import brarivio.utils.aclbuilder.common.tree.DefaultTreeImp;
import brarivio.utils.aclbuilder.common.tree.Tree;

import java.awt.Point;

public class FieldManipulator implements ViewListener {
	EditField m_field;

	State m_state;

	abstract class State {
		State viewPressed(ViewEvent vw) {
			m_field.setSelectedView(vw.getSource());
			return this;
		}

		State viewReleased(ViewEvent vw) {
			
			// A view that is not in the field's tree comes from the toolBar;
			// let the toolBar manipulator listen to it.
			if (m_field.m_viewsTree==null || m_field.m_viewsTree.find(vw.getSource()) == null)
				vw.getSource().addViewListener(
						m_field.m_frame.m_toolBar.m_manipulator);
			return this;
		}

		abstract State viewDragged(ViewEvent vw);

		abstract State viewChangedPanels(ViewEvent vw);
	}

	/**
	 * Used while the field has no views tree (see reset); entering it repaints the field.
	 */
	class InitialState extends State {
		public InitialState() {
			super();

			m_field.repaint();
		}

		@Override
		public State viewPressed(ViewEvent vw) {
			super.viewPressed(vw);

			return this;
		}

		@Override
		public State viewReleased(ViewEvent vw) {
			super.viewReleased(vw);

			// A clone of the released view's model is wrapped in a new tree and added with null
			// father and null target, rather than the view's own model.
			m_field.m_modelTree
					.receive(new Message(Message.ADD, null, null,
							new DefaultTreeImp(vw.getSource().getModel()
									.clone())));

			// After the first drop the field has content, so later presses and drags are handled
			// from FixedState.
			return new FixedState();
		}

		@Override
		public State viewDragged(ViewEvent vw) {
			return this;
		}

		@Override
		public State viewChangedPanels(ViewEvent v) {
			return this;
		}
	}

	class FixedState extends State {
		public FixedState() {
			super();
			m_field.repaint();
			m_field.m_frame.m_toolBar.repaint();
		}

		@Override
		public State viewPressed(ViewEvent vw) {
			super.viewPressed(vw);

			// A press on a view already counts as the start of a drag; the base handler updates
			// the selection first.
			return new DraggingState();
		}

		@Override
		public State viewReleased(ViewEvent vw) {
			super.viewReleased(vw);

			return this;
		}

		@Override
		public State viewDragged(ViewEvent vw) {
			return new DraggingState();
		}

		@Override
		public State viewChangedPanels(ViewEvent v) {
			return new DraggingState();
		}
	}

	/**
	 * Checks each drag position against the view under the pointer and moves to ContactingState
	 * only when a drop there passes every check.
	 */
	class DraggingState extends State {
		public DraggingState() {
			super();
		}

		@Override
		public State viewPressed(ViewEvent vw) {
			super.viewPressed(vw);

			return this;
		}

		@Override
		public State viewReleased(ViewEvent vw) {
			super.viewReleased(vw);

			return new FixedState();
		}

		@Override
		public State viewDragged(ViewEvent vw) {
			// Get the relevant data.
			View draggedView = vw.getSource();
			Point position = vw.getLocation();

			// Get the view under position.
			View touchedView = m_field.getViewAfter(draggedView, position);

			// If no view found leave dragging, without contacting.
			if (touchedView == null) {
				// Empty space clears any cannot-drop mark left by an earlier forbidden target.
				vw.getSource().setCannotDrop(false);
				return this;
			}

			// drop on oneself not allowed
			if (touchedView == draggedView) {
				vw.getSource().setCannotDrop(true);
				return this;
			}
			
			// Can touched view accept vw as a child...
			if (!(touchedView.getModel().canBeFatherOf(draggedView.getModel(),
					m_field.m_viewsTree.find(touchedView)))) {
				vw.getSource().setCannotDrop(true);
				return this;
			} 
			
			// drop of a father upon his child not allowed.
			
			if(m_field.m_viewsTree.find(draggedView)!=null &&
					m_field.m_viewsTree.find(draggedView).find(touchedView)!=null){
				// The first find is null for a toolbar view, which has no subtree in the field, so
				// this check applies only to views already in the field.
				vw.getSource().setCannotDrop(true);
				return this;
			}


			// All checks passed, so the substitute is marked contacting and the touched view is
			// carried into ContactingState.
			draggedView.m_substitute.setContacting(true);
			return new ContactingState(touchedView);
		}

		@Override
		public State viewChangedPanels(ViewEvent v) {
			return new FixedState();
		}
	}

	/**
	 * Holds a valid drop target, shown selected while the pointer stays over it; m_oldSelectedView
	 * keeps the prior selection to restore if the pointer leaves.
	 */
	class ContactingState extends State {

		View m_touchedView;

		View m_oldSelectedView;

		ContactingState(View touchedView) {
			super();

			m_oldSelectedView = m_field.m_selectedView;
			m_touchedView = touchedView;

			m_field.setSelectedView(m_touchedView);
		}

		@Override
		public State viewReleased(ViewEvent vw) {
			super.viewReleased(vw);

			// Get the relevant data.
			View draggedView = vw.getSource();

			// Set relevant info
			Tree touchedTree = m_field.m_viewsTree.find(m_touchedView);
			// m_view2model maps a views subtree to its model subtree; touchedM is the father the
			// dropped model is attached to.
			Tree touchedM = (Tree) m_field.m_view2model.get(touchedTree);

			Tree draggedTree = m_field.m_viewsTree.find(draggedView);

			if (draggedTree == null) {
				// draggedView comes from toolBar.
				m_field.m_modelTree
						.receive(new Message(Message.ADD, null, touchedM,
								new DefaultTreeImp(vw.getSource().getModel()
										.clone())));
			} else { // draggedView comes from editField.
				// The dragged model's current father goes into the MOVE message as the node it is
				// taken from.
				Tree draggedTreeFather = draggedTree.getFather();
				Tree draggedM = (Tree) m_field.m_view2model.get(draggedTree);
				Tree draggedMFather = (Tree) m_field.m_view2model
						.get(draggedTreeFather);

				// If while releasing vw ctrl is down
				// call ModelTreeBuilder
				if (vw.getMouseEvent().isControlDown()) {
					new ModelTreeBuilder(m_field.m_modelTree).run(draggedM, touchedM);
					// If while releasing vw ctrl is up
					// move vw.
				} else {
					// Apply a move message.
					m_field.m_modelTree.receive(new Message(Message.MOVE,
							draggedMFather, touchedM, draggedM));
				}
			}

			// Just to make it all beautiful
			draggedView.m_substitute.setContacting(false);

			m_field.repaint();

			return new FixedState();
		}

		@Override
		public State viewDragged(ViewEvent vw) {
			Point position = vw.getLocation();

			// The pointer is shifted into the touched view's own coordinates, e.g. pointer (120,
			// 80) over a view at (100, 50) tests (20, 30).
			if (!m_touchedView.contains(new Point(position.x
					- m_touchedView.getLocation().x, position.y
					- m_touchedView.getLocation().y))) {
				m_field.repaint();
				// Leaving the target restores the selection saved when contact began.
				m_field.setSelectedView(m_oldSelectedView);

				vw.getSource().m_substitute.setContacting(false);

				return new DraggingState();
			}

			m_field.repaint();

			return this;
		}

		@Override
		public State viewPressed(ViewEvent vw) {
			super.viewPressed(vw);

			return this;
		}

		@Override
		public State viewChangedPanels(ViewEvent v) {
			// Selected view goes back to m_oldSelectedView.

			m_field.setSelectedView(m_oldSelectedView);
			v.getSource().m_substitute.setContacting(false);

			return new DraggingState();
		}
	}

	public FieldManipulator(EditField field) {
		m_field = field;
		m_state = new InitialState();
	}

	/**
	 * With a views tree present, drags can start at once; without one, the next release creates
	 * the first model tree.
	 */
	public void reset() {
		if (m_field.m_viewsTree != null)
			m_state = new FixedState();
		else
			m_state = new InitialState();
	}

	/**
	 * Only these public handlers assign m_state; each stores whatever the current state returns.
	 */
	public void viewPressed(ViewEvent vw) {
		m_state = m_state.viewPressed(vw);
	}

	public void viewReleased(ViewEvent vw) {
		m_state = m_state.viewReleased(vw);
	}

	public void viewDragged(ViewEvent vw) {
		m_state = m_state.viewDragged(vw);
	}

	public void viewChangedPanels(ViewEvent vw) {
		m_state = m_state.viewChangedPanels(vw);
	}

	public void viewDeleted(ViewEvent event) {

		// If confirmation is off, the short-circuit && skips the question and the deletion always
		// goes ahead; if it is on, declining returns without change.
		if (m_field.m_frame.getOptionsManager().confirmDeletion() &&
		    !m_field.m_frame.getMessageManager().questionMessage(
				"Confirm delete",
				"Are you sure you want to delete subtree\n"
						+ "rooted at the selected node <"
						+ event.getSource().getModel().toString() + "> ?")) {
			return;
		}

		Tree touchedTree = m_field.m_viewsTree.find(event.getSource());
		Tree touchedM = (Tree) m_field.m_view2model.get(touchedTree);

		// The DELETE message names the subtree's father, so the model subtree under the deleted
		// view is removed from it.
		m_field.m_modelTree.receive(new Message(Message.DELETE, touchedM
				.getFather(), null, touchedM));
	}

}
