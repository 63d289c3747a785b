/*
 * Shows the AND gate; every instance shares one static AndModel, so setModel has nothing to do.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.AndModel;
import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;

public class AndView extends View {

	public AndView() {
		m_image = findImage("And");
		setTitle("AND");
	}

	public Model getModel() {
		return m_model;
	}

	public void setModel(Model m) {
		// do nothing
	}
	
	/**
	 * Starts from the default properties window, adds only a note about the number of arguments,
	 * then shows it without reading anything back.
	 */
	public void showProperties() {
		PropertiesWindow w = defaultShowProperties();
		w.setNote("\n  Can accept any number of arguments.");
		w.setVisible(true);
	}

	private static Model m_model = new AndModel();

}
