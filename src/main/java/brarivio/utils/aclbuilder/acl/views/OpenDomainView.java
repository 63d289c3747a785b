/*
 * Shows an editable domain gate whose title follows the OpenDomainModel's domain whenever setModel
 * or the properties dialog changes it.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.acl.models.OpenDomainModel;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;

import java.awt.Graphics;

public class OpenDomainView extends View {

	public OpenDomainView() {
		setSize(getSize().width, getSize().height + TITLE_HEIGHT);
		m_image = findImage("OpenDomain");
	}

	public void paint(Graphics g) {
		super.paint(g);
		
		drawTitle(g);
	}

	public Model getModel() {
		return m_model;
	}

	public void setModel(Model m) {
		m_model = (OpenDomainModel) m;
		// Null is accepted and keeps the current title.
		if (m_model != null) {
			setTitle(m_model.getDomain());
		}
	}

	public void showProperties() {
		PropertiesWindow w = defaultShowProperties();

		w.setDescription("\n  This gate symbolizes one of domains.");
		w.setNote("\n  You may change domain for this gate.");
		w.setField1("Domain", m_model.getDomain(), true);

		// On confirmation the typed text goes straight into the model, and the title is read back
		// from the model.
		if (w.run()) {
			m_model.setDomain(w.getField1());
			setTitle(m_model.getDomain());
		}
	}

	/**
	 * Starts with its own model holding "localhost", but no title is set until setModel or an
	 * edit.
	 */
	private OpenDomainModel m_model = new OpenDomainModel();

}
