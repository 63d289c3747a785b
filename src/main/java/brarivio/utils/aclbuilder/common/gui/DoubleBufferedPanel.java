/*
 * Panel that paints its children into an offscreen image first and copies that image to the screen
 * in one step, which avoids flicker.
 */
package brarivio.utils.aclbuilder.common.gui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class DoubleBufferedPanel extends Panel
{
	private Image m_offScreen;

	//---------------------
	public void invalidate()
	{
		super.invalidate();
		
		// Dropping the buffer makes the next paint recreate it at the panel's new size after
		// layout changes.
		m_offScreen = null;
	}

	//---------------------
	public void paint(Graphics g)
	{
		if (m_offScreen == null)
		{
			m_offScreen = createImage(getSize().width, getSize().height);
		}
		
		Graphics og = m_offScreen.getGraphics();

		og.setClip(0, 0, getSize().width,  getSize().height);
		og.setColor(getBackground());
		og.fillRect(0, 0, getSize().width, getSize().height);
		og.setColor(getForeground());
		
		super.paint(og);
		
		g.drawImage(m_offScreen, 0, 0, null);
		og.dispose();
	}

	//-----------------------------------
	public void update(Graphics g)
	{
		paint(g);
	}
}
