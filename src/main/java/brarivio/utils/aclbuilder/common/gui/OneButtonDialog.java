/*
 * Message box, modal by default, with up to three centred text lines, an optional icon and an Ok
 * button that closes it. The constructor places components at absolute coordinates. addNotify
 * later shifts them by the window insets once the native peer exists, and setVisible centres the
 * dialog over its parent before showing it. MultiLineLabel splits the text across the three
 * labels. Both the Ok button and the window close box dispose the dialog through the SymAction and
 * SymWindow listeners.
 */
package brarivio.utils.aclbuilder.common.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class OneButtonDialog extends Dialog {
	private MultiLineLabel m_text;
	Image m_image;
		
	//---------------------------
	public OneButtonDialog(Frame parent) {
		this(parent, true);
	}
	//-----------------------------------
	public void setText(String i_text)
	{
		m_text.setText(i_text);
	}

	
	//-----------------------------------
	public void setImage(String i_imageName)
	{
		// The image is looked up as a system class path resource and loaded asynchronously by the
		// toolkit; the canvas added below repaints as the data arrives.
		m_image = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(i_imageName));

		// Add image to the image panel.
		m_imagePanel.add(
			new Canvas()
			{
				public void paint(Graphics g)
				{
					g.drawImage(m_image, 0, 0, this);
				}

				//-----------------------------------------
				public void update(Graphics g)
				{
					paint(g);
				}

				// getWidth and getHeight return -1 until the image dimensions are known, so this
				// preferred size is meaningful only after loading.
				public Dimension getPreferredSize()
				{
					return new Dimension(m_image.getWidth(this), m_image.getHeight(this));
				}
			},
			"Center"
		);
		
	}
	
	
	
	
	//------------------------------------------------------------------------------------
	public OneButtonDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		// With a null layout every child keeps the explicit bounds given below, measured as if the
		// window had no border.
		setLayout(null);
		setVisible(false);
		setSize(471,147);
		setFont(new Font("Dialog", Font.PLAIN, 14));
		setBackground(Color.lightGray);
		m_textLabel1 = new Label("", Label.CENTER);
		m_textLabel1.setBounds(72,24,324,24);
		add(m_textLabel1);
		m_textLabel2 = new Label("", Label.CENTER);
		m_textLabel2.setBounds(72,48,324,24);
		add(m_textLabel2);
		m_textLabel3 = new Label("", Label.CENTER);
		m_textLabel3.setBounds(72,72,324,24);
		add(m_textLabel3);
		// The three labels, top to bottom, receive successive newline-separated lines of the text.
		m_text = new MultiLineLabel(new Label[]{m_textLabel1, m_textLabel2, m_textLabel3});
		m_1stButton = new Button();
		m_1stButton.setActionCommand("button");
		m_1stButton.setLabel("Ok");
		m_1stButton.setBounds(192,108,96,30);
		m_1stButton.setBackground(Color.lightGray);
		add(m_1stButton);
		m_imagePanel = new Panel();
		m_imagePanel.setLayout(new BorderLayout(0,0));	
		m_imagePanel.setBounds(12, 24, 48, 48);
		add(m_imagePanel);
		
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		m_1stButton.addActionListener(lSymAction);
	}
		
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		// The size is captured before super.addNotify because creating the peer can change it. The
		// stored value is the content size the layout was designed for.
		super.addNotify();
		
		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
		// Each child moves right and down by the insets so the absolute layout lands inside the
		// border. The flag ensures this happens only once, even if addNotify runs again.
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
	
	// Used for addNotify check.
	boolean fComponentsAdjusted = false;
	Label m_textLabel1;
	Label m_textLabel2;
	Label m_textLabel3;
	Button m_1stButton;
	Panel m_imagePanel;
	
	//------------------------------------------------------------------------------------	
	public OneButtonDialog(Frame parent, String title, boolean modal)
	{
		this(parent, modal);
		setTitle(title);
	}
	//------------------------------------------------------------------------------------
	public void setVisible(boolean b)
	{
		if(b)
		{
			// Centring example: a parent at x=100 with width 800 and a dialog of width 471 give
			// x=100+(800-471)/2=264.
			Rectangle r1 = getParent().getBounds(), r2 = getBounds();
			setLocation(r1.x + (r1.width - r2.width) / 2, r1.y + (r1.height - r2.height) / 2);
		}
		super.setVisible(b);
	}
		
	//------------------------------------------------------------------------------------
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		private OneButtonDialog	dialog;	
		
		//---------------------------------------
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == dialog)
			{
				dialog.OneButtonDialog_WindowClosing(event);				
			}
		}
		//---------------------------------------
		SymWindow(OneButtonDialog adaptee)
		{
			dialog = adaptee;
		}
	}

	//------------------------------------------------------------------------------------
	void OneButtonDialog_WindowClosing(java.awt.event.WindowEvent event)
	{
		 dispose();
	}

	//------------------------------------------------------------------------------------
	class SymAction implements java.awt.event.ActionListener
	{
		//---------------------------------------	
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object button = event.getSource();
			if(button == m_1stButton)
			{
				m1stButton_Action(event);			
			}
		}
	}

	//------------------------------------------------------------------------------------
	void m1stButton_Action(java.awt.event.ActionEvent event)
	{
		dispose();
	}
}
