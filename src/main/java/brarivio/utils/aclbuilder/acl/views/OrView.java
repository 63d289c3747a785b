/*
 * Shows the OR gate; all instances share one static OrModel, so setModel has nothing to do.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.acl.models.OrModel;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;

public class OrView extends View {

	public OrView() {
		m_image = findImage("Or");
		setTitle("OR");
	}
	
	public Model getModel() {
		return m_model;
	}

	public void setModel(Model m) {
		// do nothing
	}
	
	/**
	 * Adds a note that any number of arguments is allowed to the default properties window, then
	 * shows it without reading input.
	 */
	public void showProperties() {
		PropertiesWindow w = defaultShowProperties();
		w.setNote("\n  Can accept any number of arguments.");
		w.setVisible(true);
	}

	private static Model m_model = new OrModel();

}
