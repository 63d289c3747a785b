/*
 * Wraps any Model in a red view titled "Dummy" with the "Custom" image; setModel stores the model
 * without touching the title.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.Model;

import java.awt.Color;

public class DummyView extends View {

	public DummyView(Model model) {
		setForeground(Color.red);
		setBackground(Color.red);
		m_model = model;
		m_image = findImage("Custom");
		setTitle("Dummy");
	}
	
	public Model getModel() {
		return m_model;
	}

	public void setModel(Model model) {
		m_model = model;			
	}

	private Model m_model;

}
