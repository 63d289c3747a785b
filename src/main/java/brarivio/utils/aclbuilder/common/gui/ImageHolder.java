/*
 * Lightweight component that paints one optional image, stretched to fill its current bounds;
 * setImage stores the image and requests a repaint.
 */
package brarivio.utils.aclbuilder.common.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

//	A component which just displays an image in a paintable area. 


//------------------------------------------------------------------------------------------------------------

public class ImageHolder extends Component
{
	private Image m_image;

	//---------------
	public ImageHolder()
	{
		this(null);
	}

	
	//---------------	
	public ImageHolder(Image i_image)
	{
		setImage(i_image);
	}
	
	//---------------	
	public Image getImage()
	{
		return m_image;
	}

	//---------------	
	public void setImage(Image i_image)
	{
		m_image = i_image;
		repaint();
	}
	
	//---------------
	public void paint(Graphics i_g)
	{
		// With no image nothing is drawn, so whatever lies behind shows through.
		if (m_image == null)
		{
			return;
		}
		
		int margin = 0;

		// Passing this as observer makes the component repaint as the image data finishes loading.
		i_g.drawImage(m_image, 
					  margin,
					  margin,
					  getSize().width - margin*2,
					  getSize().height - margin*2,
					  this);
		
	}
}
