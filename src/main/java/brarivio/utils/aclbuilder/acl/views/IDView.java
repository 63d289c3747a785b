/*
 * Shows an ID gate titled with the IDModel's ID in hex, and lets the user edit that hex string in
 * the properties dialog.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.MainFrame;
import brarivio.utils.aclbuilder.acl.models.IDModel;
import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;

import java.awt.Graphics;

public class IDView extends View {

	public IDView() {
		this(null);
	}

	public IDView(IDModel model) {
		m_model = model;
		setSize(getSize().width, getSize().height + TITLE_HEIGHT);
		m_image = findImage("Id");
	}

	public void paint(Graphics g) {
		super.paint(g);
		
		drawTitle(g);
	}

	public Model getModel() {
		return m_model;
	}

	public void setModel(Model m) {
		m_model = (IDModel) m;
		// A null model, as the no-argument constructor passes, is accepted and leaves the title
		// unchanged.
		if (m_model != null) {
			setTitle(m_model.getIDAsHexString());
		}
	}

	public void showProperties() {
		// A model must have been set before this is called, as each step below reads it.
		PropertiesWindow w = defaultShowProperties();

		w.setDescription("\nThis gate symbolizes permission for the object \nwith specified ID.");
		w.setNote("\n  You may change ID \n for this gate.");
		w.setField1("ID (hex)", m_model.getIDAsHexString(), true);

		// The ID changes only when run() returns true; text that setIDAsHexString rejects with
		// NumberFormatException brings up an error and leaves the title as it was.
		if (w.run()) {
			try {
				m_model.setIDAsHexString(w.getField1());
				setTitle(m_model.getIDAsHexString());
			} catch (NumberFormatException e) {
				((MainFrame) getFrame()).getMessageManager().errorMessage(
						"Invalid hex format",
						"The given string does not represent\nvalid integer in hexadecimal format.");
			}
		}
	}

	private IDModel m_model;

}
