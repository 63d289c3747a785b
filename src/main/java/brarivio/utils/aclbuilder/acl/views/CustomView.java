/*
 * Shows a custom gate's CustomModel as a titled view whose image and title come from the model;
 * its properties window lets the user rename the gate and change its icon.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.CustomModel;
import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;

import java.awt.Graphics;

public class CustomView extends View {

	public CustomView() {
		this(null);
	}

	public CustomView(CustomModel model) {
		// The height grows by TITLE_HEIGHT to make room for the title that paint draws.
		setSize(getSize().width, getSize().height + TITLE_HEIGHT);
		setModel(model);
	}

	public void paint(Graphics g) {
		super.paint(g);
		
		drawTitle(g);
	}

	public Model getModel() {
		return m_model;
	}

	public void setModel(Model m) {
		// A model that is not a CustomModel fails this cast; null leaves the image and title
		// unchanged.
		m_model = (CustomModel) m;
		if (m_model != null) {
			// The model's image is transient, so a custom read back from a workspace loads it
			// again from its icon file name.
			if (m_model.getImage() == null)
				m_model.setIconFileName(m_model.getIconFileName());
			m_image = m_model.getImage();
			setTitle(m_model.getName());
		}
	}

	public void showProperties() {
		PropertiesWindow w = defaultShowProperties();

		w.setName(m_model.getName(), true);
		w.setChangeIconEnabled(true);
		w.setDescription("\n  This gate stands for a subtree\n  dragged into the toolbar.");
		w.setNote("\n  You may change name and icon for this gate.");

		if (w.run()) {
			m_model.setName(w.getName());
			if (w.getIconFileName() != null)
				m_model.setIconFileName(w.getIconFileName());
			// Calling setModel again copies the new name and image into the view.
			setModel(m_model);
			repaint();
		}
	}

	private CustomModel m_model;

}
