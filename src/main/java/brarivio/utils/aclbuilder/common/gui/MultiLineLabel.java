package brarivio.utils.aclbuilder.common.gui;

import java.awt.Label;

/** A group of labels which together form one multi-line label. This class
 *  is responsible for parsing the the string into strings that will be 
 *  placed on separate lines. */
public class MultiLineLabel 
{
	Label[] m_labels;

	public static final char DELIMITER = '\n';

	//-----------------------------------------------
	public MultiLineLabel(Label[] i_labels)
	{
		m_labels = i_labels;
	}
	//-----------------------------------------------
	public void setText(String i_text)
	{
		int startIndex, labelIndex;
		
		// Each label gets one segment. For example, "a\nb" with three labels gives "a", "b" and
		// "". Text past the last label is dropped.
		for (startIndex = 0, labelIndex = 0;  
			 labelIndex < m_labels.length; 
			 labelIndex++)
		{
			int newPos = i_text.indexOf(DELIMITER, startIndex);
			if (newPos == -1)
			{
				m_labels[labelIndex].setText(i_text.substring(startIndex, 
															i_text.length()));
				// Moves past the label just filled so the clearing loop leaves it alone.
				labelIndex++;
				break;
			}
			m_labels[labelIndex].setText(i_text.substring(startIndex, newPos));
			startIndex = newPos + 1;
		}
		
		// Blanks the labels left unused, so shorter text never keeps stale lines.
		for (; labelIndex < m_labels.length; labelIndex++)
		{
			m_labels[labelIndex].setText("");
		}
	}
}
