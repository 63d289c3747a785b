/*
 * Shows the NOT gate backed by one static NotModel shared by all instances, so setModel does
 * nothing.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.acl.models.NotModel;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;

public class NotView extends View {

	public NotView() {
		m_image = findImage("Not");
		setTitle("NOT");
	}
	
	public Model getModel() {
		return m_model;	
	}

	public void setModel(Model m) {
		// do nothing
	}
	
	/**
	 * Adds a one-argument note to the default properties window and simply shows it.
	 */
	public void showProperties() {
		PropertiesWindow w = defaultShowProperties();
		w.setNote("\n  Can accept only one argument.");
		w.setVisible(true);
	}

	private static Model m_model = new NotModel();

}
