package brarivio.utils.wizard.gui;

import java.awt.Dimension;
import java.awt.TextField;

/*
  WideTextField.

  has a fixed preferred WIDTH and the text field's PREFERRED HEIGHT
 */

class WideTextField extends TextField
{
	private int vertical;
	public WideTextField(int vertical)
	{
		// This value becomes the preferred width; the height still comes from TextField.
		this.vertical = vertical;
	}

	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		// For example, with vertical = 300 and a natural height of 23, the preferred size is
		// 300x23.
		return new Dimension(vertical,d.height);
	}
}
