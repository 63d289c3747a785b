/*
 * Shows the NONE gate; every instance returns the same static NoneModel, so setModel ignores what
 * it is given.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.acl.models.NoneModel;

public class NoneView extends View {

	public NoneView() {
		m_image = findImage("None");
		setTitle("NONE");
	}
		
	public Model getModel() {
		return m_model;	
	}

	public void setModel(Model m) {
		// do nothing
	}

	private static Model m_model = new NoneModel();

}
