/*
 * Shows a user gate that cannot be edited; setModel makes the ClosedUserModel's username the
 * title.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.ClosedUserModel;
import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;

import java.awt.Graphics;

public class ClosedUserView extends View {

	public ClosedUserView() {
		this(null);
	}

	public ClosedUserView(ClosedUserModel model) {
		m_model = model;
		// Adds TITLE_HEIGHT so the title drawn in paint fits.
		setSize(getSize().width, getSize().height + TITLE_HEIGHT);
		m_image = findImage("ClosedUser");
	}

	public void paint(Graphics g) {
		super.paint(g);
		
		drawTitle(g);
	}

	public Model getModel() {
		return m_model;
	}

	public void setModel(Model m) {
		m_model = (ClosedUserModel) m;
		setTitle(m_model.getUsername());
	}

	public void showProperties() {
		PropertiesWindow w = defaultShowProperties();

		w.setDescription("\n  This gate symbolizes one of users.");
		w.setNote("\n  You may change neither username nor password \n  for this gate.");
		w.setField1("Username", m_model.getUsername(), false);
		// The password row always shows the placeholder "<unknown>"; the model's password is never
		// read here.
		w.setField2("Password", "<unknown>", false);

		// Shown with setVisible rather than run(), so no field is written back to the model.
		w.setVisible(true);
	}

	private ClosedUserModel m_model;

}
