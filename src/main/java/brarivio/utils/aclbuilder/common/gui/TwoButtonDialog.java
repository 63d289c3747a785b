package brarivio.utils.aclbuilder.common.gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A modal question with two buttons: run() shows it and returns true for the first button, false
 * for the second or the close box. Text, image and layout are those of OneButtonDialog.
 */
public class TwoButtonDialog extends OneButtonDialog
{
	private Button m_2ndButton;
	private boolean m_answer = false;

	//---------------------------
	public TwoButtonDialog(Frame parent)
	{
		super(parent);
		// The first button moves left to make room for the second one.
		m_1stButton.setBounds(132,108,96,30);
		m_2ndButton = new Button("Cancel");
		m_2ndButton.setBounds(252,108,96,30);
		m_2ndButton.setBackground(Color.lightGray);
		add(m_2ndButton);
		m_2ndButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	//-----------------------------------
	public void set1stButtonLabel(String label)
	{
		m_1stButton.setLabel(label);
	}

	//-----------------------------------
	public void set2ndButtonLabel(String label)
	{
		m_2ndButton.setLabel(label);
	}

	//-----------------------------------
	void m1stButton_Action(ActionEvent event)
	{
		m_answer = true;
		super.m1stButton_Action(event);
	}

	//-----------------------------------
	public boolean run()
	{
		// Modal: returns once a button or the close box has disposed the dialog.
		setVisible(true);
		return m_answer;
	}
}
