/*
 * Draws a class-permission gate titled with the ClassModel's class name, and lets the user retype
 * that name in a properties dialog.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.MainFrame;
import brarivio.utils.aclbuilder.acl.models.ClassModel;
import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;

import java.awt.Graphics;

public class ClassView extends View {

	public ClassView() {
		this(null);
	}

	public ClassView(ClassModel model) {
		m_model = model;
		// Adds TITLE_HEIGHT to the height so the title drawn in paint has room.
		setSize(getSize().width, getSize().height + TITLE_HEIGHT);
		m_image = findImage("Class");
	}

	public void paint(Graphics g) {
		super.paint(g);
		
		drawTitle(g);
	}

	public Model getModel() {
		return m_model;
	}

	/**
	 * Needs a non-null ClassModel, since the title is read from its class at once.
	 */
	public void setModel(Model m) {
		m_model = (ClassModel) m;
		setTitle(m_model.getTheClass().getName());
	}

	public void showProperties() {
		PropertiesWindow w = defaultShowProperties();

		w.setDescription("\nThis gate symbolizes permission\nfor some class.");
		w.setNote("\n  You may change ID \n for this gate.");
		w.setField1("Class (name)", m_model.getTheClass().getName(), true);

		// The class changes only when run() returns true; if the name cannot be resolved, an error
		// is shown and the title stays as it was.
		if (w.run()) {
			try {
				m_model.setTheClass(w.getField1());
				setTitle(m_model.getTheClass().getName());
			} catch (ClassNotFoundException e) {
				((MainFrame) getFrame()).getMessageManager().errorMessage(
						"Class not found",
						"The class with the specified name \ncould not be found.");
			}
		}
	}

	private ClassModel m_model;

}
