/*
 * Tracks drags that end on the toolbar with two states, each handler returning the next state,
 * which the public methods store in m_state. A released view that the toolbar does not contain is
 * looked up in the edit field and, if its model subtree can be custom, shown as a new CustomView.
 * Unless ctrl is held, that subtree is then deleted from the field, so ctrl makes the drop a copy.
 * Deleting a toolbar view only removes it from the toolbar.
 */
package brarivio.utils.aclbuilder.editor;

import brarivio.utils.aclbuilder.acl.models.CustomModel;
import brarivio.utils.aclbuilder.acl.models.Message;
import brarivio.utils.aclbuilder.acl.views.CustomView;
import brarivio.utils.aclbuilder.acl.views.ViewEvent;
import brarivio.utils.aclbuilder.acl.views.ViewListener;
import brarivio.utils.aclbuilder.common.tree.Tree;

public class ToolBarManipulator implements ViewListener {
	ToolBar m_toolBar;
	
	State m_state;
	
	interface State{
		State viewPressed(ViewEvent v);
		
		State viewReleased(ViewEvent v);
		
		State viewDragged(ViewEvent v);
		
		State viewChangedPanels(ViewEvent v);
	}
	
	class FixedState implements State{
		public FixedState() {
			m_toolBar.repaint();
		}

		public State viewPressed(ViewEvent v){
			return this;
		}
		
		public State viewReleased(ViewEvent v){
			return this;
		}
		
		/**
		 * Only motion or a panel change starts a drag; a press or release alone leaves the toolbar
		 * unchanged.
		 */
		public State viewDragged(ViewEvent v){
			return new DraggingState();
		}
		
		public State viewChangedPanels(ViewEvent v){
			return new DraggingState();
		}
	}
	
	class DraggingState implements State{
		public DraggingState() {
		}
		
		public State viewPressed(ViewEvent v){
			return this;
		}
		
		public State viewReleased(ViewEvent v){
			
			// A view released that is not one of the toolBar's own
			// comes from the edit field and is turned into a custom view.
			if(!m_toolBar.contains(v.getSource())){
					// The field's views tree and m_view2model lead from the released view to the
					// model subtree that is copied into the custom model.
					Tree viewTreeToBeCopied = m_toolBar.m_frame.m_editField.m_viewsTree.find(v.getSource());
					Tree modelTreeToBeCopied = (Tree) m_toolBar.m_frame.m_editField.m_view2model.get(viewTreeToBeCopied);
					
					// Only a tree that can be custom is converted.
					if (CustomModel.canBeCustom(modelTreeToBeCopied)) {
						CustomModel custom = new CustomModel(modelTreeToBeCopied);
						
						 m_toolBar.add(new CustomView(custom));
						 // If with v no ctrl is down 
						 // modelTreeToBeCopied should be deleted
						 if(!v.getMouseEvent().isControlDown())
							 m_toolBar.m_frame.m_editField.m_modelTree.
							 receive(new Message(Message.DELETE, modelTreeToBeCopied.getFather(), null, modelTreeToBeCopied));
					} else {
						m_toolBar.m_frame.getMessageManager().errorMessage(
								"Wrong structure.",
								"This tree cannot be converted to custom ACL.");
					}
			}
			
			// Repainted in every case, also when nothing was added.
			m_toolBar.repaint();
			
			return new FixedState();
		}
		
		public State viewDragged(ViewEvent v){
			return this;
		}
		
		/**
		 * A panel change ends a drag here, just as it starts one in FixedState.
		 */
		public State viewChangedPanels(ViewEvent v){
			return new FixedState();
		}
	}
	
	public ToolBarManipulator(ToolBar tb) {
		super();
		
		m_toolBar = tb;
		
		m_state = new FixedState();
	}
	
	public void viewPressed(ViewEvent v) {
		m_state = m_state.viewPressed(v);
	}

	public void viewReleased(ViewEvent v) {
		m_state = m_state.viewReleased(v);
	}
	
	public void viewDragged(ViewEvent v) {
		m_state = m_state.viewDragged(v);
	}
	
	public void viewChangedPanels(ViewEvent v) {
		m_state = m_state.viewChangedPanels(v);
	}
	
	public void viewDeleted(ViewEvent event){
		// No confirmation is asked and no model message is sent; the view is only taken off the
		// toolbar.
		m_toolBar.remove(event.getSource());
	}
}
