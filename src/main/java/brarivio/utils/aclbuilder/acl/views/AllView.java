/*
 * Shows the ALL gate with a fixed title and image; every instance returns one shared AllModel, so
 * setModel ignores its argument.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.AllModel;
import brarivio.utils.aclbuilder.acl.models.Model;

public class AllView extends View {

	public AllView() {
		m_image = findImage("All");
		setTitle("ALL");
	}
	
	public Model getModel() {
		return m_model;	
	}

	public void setModel(Model m) {
		// do nothing
	}

	private static Model m_model = new AllModel();

}
