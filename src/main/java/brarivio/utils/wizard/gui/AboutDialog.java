package brarivio.utils.wizard.gui;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AboutDialog extends Dialog {
	Label label1;
	Label label2;
	Label label3;
	Panel panel1;
	Button okButton;

	/**
	 * Being static, it holds the dialog explicitly and ignores close events whose source is a
	 * different window.
	 */
	static class Window extends WindowAdapter {
		private AboutDialog dialog;

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == dialog) dialog.AboutDialog_WindowClosing(event);
		}
			
		
		Window(AboutDialog dialog) {
			this.dialog = dialog;
		}
	}
	
	
	/**
	 * Inner class, so it reaches the enclosing dialog's okButton and acts only on clicks from that
	 * button.
	 */
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton) okButton_Clicked(event);
		}
	}
	
	
	/**
	 * Hiding and disposing releases the dialog's native resources, just as the OK button does.
	 */
	void AboutDialog_WindowClosing(WindowEvent event) {
		// After the Dialog window closing, causes the Dialog to be hidden. 
		this.setVisible(false);
		this.dispose();
	}

	void okButton_Clicked(ActionEvent event) {
		// Causes the Dialog to be hidden. 
		this.setVisible(false);
		this.dispose();
	}
	
	
	public AboutDialog(Frame parent, boolean modal) {
		super(parent, modal);
		// Creates the peer and builds all the contents during construction, so the size used for
		// centering is known before the first show.
		addNotify();
	}
	
	
	public AboutDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}
	
	
	public void addNotify() {
		super.addNotify();
		
		setLayout(new GridBagLayout());
		// This goes through the overriding setVisible with false, so no centering is attempted
		// while the contents are still being built.
		setVisible(false);
		// 265 by 150 pixels. The labels' setBounds widths match this 265, but GridBagLayout
		// replaces those bounds when it lays out the dialog.
		setSize(265,150);
		label1 = new Label("BRARIVIO Component Builder",Label.CENTER);
		label1.setBounds(0,6,265,24);
		label1.setFont(new Font("Dialog", Font.BOLD, 14));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		// All components are stacked in a single column at gridy 0 to 3, with equal weights, so
		// extra space is shared evenly between rows.
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(label1,
			gridBagConstraints1);
		this.add(label1);
		label2 = new Label("Version 1.01",Label.CENTER);
		label2.setBounds(0,41,265,23);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(label2,
			gridBagConstraints2);
		this.add(label2);
		label3 = new Label("by Alex Doe and Sam Roe",Label.CENTER);
		label3.setBounds(0,75,265,23);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(label3,
			gridBagConstraints3);
		this.add(label3);
		panel1 = new Panel();
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		panel1.setBounds(100,109,10,10);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 3;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		// NONE keeps the button panel at its preferred size and centered in its cell, while the
		// labels above stretch horizontally.
		gridBagConstraints4.fill = GridBagConstraints.NONE;
		gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(panel1,
			gridBagConstraints4);
		this.add(panel1);
		okButton = new Button();
		okButton.setLabel("    OK    ");
		okButton.setBounds(5,5,55,23);
		panel1.add(okButton);
		setTitle("About");
		setResizable(false);
		
		// View window closing
		this.addWindowListener(new Window(this));
		
		// Listen for Actions
		Action action = new Action();
		okButton.addActionListener(action);
	}
	
	
	/**
	 * Centers over the parent. For example, a parent at x 100 with width 600 and a dialog width of
	 * 265 give x = 100 + (600 - 265) / 2 = 267.
	 */
	public void setVisible(boolean b) {
		if (b) {
			// Center the dialog over its parent
			Rectangle rp = getParent().getBounds();
			Rectangle bp = getBounds();
			setLocation(rp.x + (rp.width - bp.width)/2, rp.y + (rp.height - bp.height)/2);
		}
		super.setVisible(b);
	}
}
