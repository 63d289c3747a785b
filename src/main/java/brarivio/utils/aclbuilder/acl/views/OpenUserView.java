/*
 * Shows an editable user gate titled with the OpenUserModel's username, refreshed by setModel and
 * after the properties dialog.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.acl.models.OpenUserModel;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;

import java.awt.Graphics;

public class OpenUserView extends View {

	public OpenUserView() {
		setSize(getSize().width, getSize().height + TITLE_HEIGHT);
		m_image = findImage("OpenUser");
	}

	public void paint(Graphics g) {
		super.paint(g);
		
		drawTitle(g);
	}

	public Model getModel() {
		return m_model;
	}

	public void setModel(Model m) {
		m_model = (OpenUserModel) m;
		if (m_model != null) {
			setTitle(m_model.getUsername());
		}
	}

	public void showProperties() {
		PropertiesWindow w = defaultShowProperties();

		w.setDescription("\n  This gate symbolizes one of users.");
		w.setNote("\n  You may change username and/or password for this gate.");
		w.setField1("Username", m_model.getUsername(), true);
		// The stored password fills the second field, unlike the placeholder used for closed
		// users.
		w.setField2("Password", m_model.getPassword(), true);

		// On confirmation both username and password are overwritten, even if one was left
		// untouched; the title then follows the new username.
		if (w.run()) {
			m_model.setUsername(w.getField1());
			m_model.setPassword(w.getField2());
			setTitle(m_model.getUsername());
		}
	}

	/**
	 * Defaults to username "<somebody>" with an empty password, though no title appears until
	 * setModel or an edit.
	 */
	private OpenUserModel m_model = new OpenUserModel();

}
