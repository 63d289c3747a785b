package brarivio.utils.wizard.gui;

import brarivio.utils.aclbuilder.ACLEditor;
import brarivio.utils.aclbuilder.ACLListener;
import brarivio.utils.aclbuilder.acl.ACLInnerFormat;

import java.awt.Frame;

/**
 * A class that wraps an ACLEditor.
 */
public class ACLDialog {
	
	ACLEditor m_editor;
	
	/**
	 * Constructs an ACLEditor that shows a previous ACL code passed to it.
	 */
	public ACLDialog(Frame frame,ACLInnerFormat inner) {
		m_editor = new ACLEditor(inner);
	}
	
	/**
	 * Runs the ACLEditor, delivering the generated ACL code to the given listener.
	 */
	public void getACLCode(ACLListener listener) {
		// The listener is registered before run so that it receives the ACL code the editor
		// produces.
		m_editor.addACLListener(listener);
		m_editor.run();
	}
}
