/*
 * Dialog that edits two confirmation flags held in an OptionsDatabase: subtree deletion and exit
 * without save. The database constructor copies the current flags into the two checkboxes. OK
 * writes the checkbox states back and closes, while Cancel or the close box only closes, so edits
 * take effect only on OK. The layout uses absolute coordinates corrected for the insets in
 * addNotify, and setVisible centres the dialog over its parent.
 */
package brarivio.utils.aclbuilder.common.gui;

import brarivio.utils.aclbuilder.managers.OptionsDatabase;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;

import symantec.itools.awt.shape.HorizontalLine;
import symantec.itools.awt.shape.VerticalLine;

//--------------------------------------------------------------------------------------------
public class OptionDialog extends Dialog
{
    //------------------------------------------------------------------------------------
	public OptionDialog(Frame parent, OptionsDatabase db)
	{
		this(parent, true);
		// The database must be set before OK is pressed, since okButton_Clicked writes to it; the
		// constructors without a database leave it null.
		m_database = db;
		
		// The checkboxes start from the stored settings, so pressing OK without changes leaves the
		// database as it was.
		m_deleteCheckBox.setState(m_database.isDeletionConfirmation());
		m_exitCheckBox.setState(m_database.isExitConfirmation());
	}

	public OptionDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		// With a null layout the children keep the absolute bounds set below, measured from inside
		// the window border.
		setLayout(null);
		setVisible(false);
		setSize(389,188);
		setFont(new Font("Dialog", Font.PLAIN, 14));
		setBackground(Color.lightGray);
		m_okButton = new Button();
		m_okButton.setLabel("OK");
		m_okButton.setBounds(192,144,84,27);
		add(m_okButton);
		m_exitCheckBox = new Checkbox("Exit without save");
		m_exitCheckBox.setBounds(48,84,192,36);
		add(m_exitCheckBox);
		m_deleteCheckBox = new Checkbox("Subtree delete");
		m_deleteCheckBox.setBounds(48,48,192,36);
		add(m_deleteCheckBox);
		m_cancelBatton = new Button();
		m_cancelBatton.setActionCommand("OK");
		m_cancelBatton.setLabel("Cancel");
		m_cancelBatton.setBounds(288,144,84,27);
		add(m_cancelBatton);
		horizontalLine1 = new HorizontalLine();
		try 
		{
			// The setter can veto the change with PropertyVetoException, hence the try block. A
			// veto leaves the line's default style in place.
			horizontalLine1.setBevelStyle(0);
		}
		catch (java.beans.PropertyVetoException e)
		{
		}
		// The two horizontal and two vertical lines frame the checkboxes, and the Confirmations
		// label overlaps the top edge.
		horizontalLine1.setBounds(12,24,364,2);
		add(horizontalLine1);
		verticalLine1 = new VerticalLine();
		try 
		{
			verticalLine1.setBevelStyle(0);
		}
		catch (java.beans.PropertyVetoException e)
		{
		}
		verticalLine1.setBounds(12,24,2,103);
		add(verticalLine1);
		verticalLine2 = new VerticalLine();
		try 
		{
			verticalLine2.setBevelStyle(0);
		}
		catch (java.beans.PropertyVetoException e)
		{
		}
		verticalLine2.setBounds(376,24,2,103);
		add(verticalLine2);
		horizontalLine2 = new HorizontalLine();
		try 
		{
			horizontalLine2.setBevelStyle(0);
		}
		catch (java.beans.PropertyVetoException e)
		{
		}
		horizontalLine2.setBounds(12,125,364,2);
		add(horizontalLine2);
		m_confirmLabel = new Label("Confirmations", Label.CENTER);
		m_confirmLabel.setBounds(25,12,90,24);
		add(m_confirmLabel);
		
		setTitle("Options");
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		m_okButton.addActionListener(lSymAction);
		m_cancelBatton.addActionListener(lSymAction);
	}

	public void addNotify()
	{
		// The size is read after the peer exists and is grown by the insets only once, guarded by
		// fComponentsAdjusted.
		super.addNotify();
		
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + getSize().width, getInsets().top + getInsets().bottom + getSize().height);
		// Every child shifts by the left and top insets so coordinates measured from the content
		// area stay inside the border.
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	//------------------------------------------------------------------------------------
	public void setVisible(boolean b)
	{
		if(b)
		{
			Rectangle r1 = getParent().getBounds(), r2 = getBounds();
			// Centring example: a parent at y=50 with height 600 and a dialog of height 188 give
			// y=50+(600-188)/2=256.
			setLocation(r1.x + (r1.width - r2.width) / 2, r1.y + (r1.height - r2.height) / 2);
		}
		super.setVisible(b);
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;
	
	//------------------------------------------------------------------------------------	
	public OptionDialog(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}
	//----------------------------------------------------	

	static class SymWindow extends java.awt.event.WindowAdapter
	{
		private OptionDialog adaptee;
		
		/**
		 * Only close events from the dialog this adapter was built for are forwarded.
		 */
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == adaptee)
			{
				adaptee.OptionDialog_WindowClosing(event);				
			}
		}

		SymWindow(OptionDialog a)
		{
			adaptee = a;
		}
	}
	//---------------------------------------------------------------------
	void OptionDialog_WindowClosing(java.awt.event.WindowEvent event)
	{
		 dispose();
	}

	//------------------------------------------------------------------------------------
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object button = event.getSource();
			// One listener serves both buttons and tells them apart by event source.
			if(button == m_okButton)
			{
				okButton_Clicked(event);			
			}
			else if(button == m_cancelBatton)
			{
				mCancelBatton_Action(event);			
			}
		}
	}

	//------------------------------------------------------------------------------------
	void okButton_Clicked(java.awt.event.ActionEvent event)
	{
		
		// This is the only path that writes the checkbox states back to the database.
		m_database.setDeletionConfirmation(m_deleteCheckBox.getState());
		m_database.setExitConfirmation(m_exitCheckBox.getState());
		dispose();
	}

	//------------------------------------------------------------------------------------
	void mCancelBatton_Action(java.awt.event.ActionEvent event)
	{
		// Cancel discards checkbox changes, so the database keeps its earlier values.
		dispose();
	}


    OptionsDatabase m_database;
    Button m_okButton;
	Checkbox m_exitCheckBox;
	Checkbox m_deleteCheckBox;
	Button m_cancelBatton;
	HorizontalLine horizontalLine1;
	VerticalLine verticalLine1;
	VerticalLine verticalLine2;
	HorizontalLine horizontalLine2;
	Label m_confirmLabel;
}
