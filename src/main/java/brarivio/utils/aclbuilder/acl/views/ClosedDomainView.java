/*
 * Shows a domain gate whose domain is fixed: setModel takes the title from the ClosedDomainModel,
 * and the properties dialog only displays the domain.
 */
package brarivio.utils.aclbuilder.acl.views;

import brarivio.utils.aclbuilder.acl.models.ClosedDomainModel;
import brarivio.utils.aclbuilder.acl.models.Model;
import brarivio.utils.aclbuilder.common.gui.PropertiesWindow;

import java.awt.Graphics;

public class ClosedDomainView extends View {

	public ClosedDomainView() {
		this(null);
	}

	public ClosedDomainView(ClosedDomainModel model) {
		m_model = model;
		// Adds TITLE_HEIGHT to the height so the title drawn in paint has room.
		setSize(getSize().width, getSize().height + TITLE_HEIGHT);
		m_image = findImage("ClosedDomain");
	}

	public void paint(Graphics g) {
		super.paint(g);
		
		drawTitle(g);
	}

	public Model getModel() {
		return m_model;
	}

	public void setModel(Model m) {
		m_model = (ClosedDomainModel) m;
		setTitle(m_model.getDomain());
	}

	public void showProperties() {
		PropertiesWindow w = defaultShowProperties();

		w.setDescription("\n  This gate symbolizes one of domains.");
		w.setNote("\n  You may NOT change domain for this gate.");
		// The false flag matches the note that the domain cannot be edited, and setVisible is used
		// instead of run(), so nothing is read back.
		w.setField1("Domain", m_model.getDomain(), false);

		w.setVisible(true);
	}

	private ClosedDomainModel m_model;

}
