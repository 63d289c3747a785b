/*
 * Fixed-size About box with three centered labels and an OK button. All components and listeners
 * are built in addNotify, which the constructor calls directly, and both the OK button and the
 * window close action hide and dispose the dialog. setVisible centers the dialog over its parent
 * each time it is shown.
 */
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
	Label titleLabel;
	Label versionLabel;
	Label authorsLabel;
	Panel buttonPanel;
	Button okButton;

	/**
	 * Forwards close events only when their source is the dialog it was built for.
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
	 * Inner class so it can compare event sources with okButton directly.
	 */
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton) okButton_Clicked(event);
		}
	}
	
	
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
	
	
	/**
	 * Calls addNotify at once so components exist before the caller sets a title or shows the
	 * dialog.
	 */
	public AboutDialog(Frame parent, boolean modal) {
		super(parent, modal);
		addNotify();
	}
	
	
	public AboutDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}
	
	
	public void addNotify() {
		super.addNotify();
		
		setLayout(new GridBagLayout());
		// Goes through the overridden setVisible with false, so no centering happens during
		// construction.
		setVisible(false);
		setSize(265,150);
		titleLabel = new Label("BRARIVIO Component Builder",Label.CENTER);
		// The bounds set here are replaced when the GridBagLayout lays out the dialog; the
		// constraints below decide placement.
		titleLabel.setBounds(0,6,265,24);
		titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		GridBagConstraints titleConstraints = new GridBagConstraints();
		titleConstraints.gridx = 0;
		titleConstraints.gridy = 0;
		titleConstraints.weightx = 1.0;
		titleConstraints.weighty = 1.0;
		// Each label sits in its own row of one column and stretches across the full width; equal
		// weights share spare space evenly.
		titleConstraints.fill = GridBagConstraints.HORIZONTAL;
		titleConstraints.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(titleLabel,
			titleConstraints);
		this.add(titleLabel);
		versionLabel = new Label("Version 1.01",Label.CENTER);
		versionLabel.setBounds(0,41,265,23);
		GridBagConstraints versionConstraints = new GridBagConstraints();
		versionConstraints.gridx = 0;
		versionConstraints.gridy = 1;
		versionConstraints.weightx = 1.0;
		versionConstraints.weighty = 1.0;
		versionConstraints.fill = GridBagConstraints.HORIZONTAL;
		versionConstraints.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(versionLabel,
			versionConstraints);
		this.add(versionLabel);
		authorsLabel = new Label("by Alex Doe and Sam Roe",Label.CENTER);
		authorsLabel.setBounds(0,75,265,23);
		GridBagConstraints authorsConstraints = new GridBagConstraints();
		authorsConstraints.gridx = 0;
		authorsConstraints.gridy = 2;
		authorsConstraints.weightx = 1.0;
		authorsConstraints.weighty = 1.0;
		authorsConstraints.fill = GridBagConstraints.HORIZONTAL;
		authorsConstraints.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(authorsLabel,
			authorsConstraints);
		this.add(authorsLabel);
		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		buttonPanel.setBounds(100,109,10,10);
		GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
		buttonPanelConstraints.gridx = 0;
		buttonPanelConstraints.gridy = 3;
		buttonPanelConstraints.weightx = 1.0;
		buttonPanelConstraints.weighty = 1.0;
		// NONE keeps the button panel at its preferred size, centered in its row, unlike the
		// stretched labels.
		buttonPanelConstraints.fill = GridBagConstraints.NONE;
		buttonPanelConstraints.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout) getLayout()).setConstraints(buttonPanel,
			buttonPanelConstraints);
		this.add(buttonPanel);
		okButton = new Button();
		okButton.setLabel("    OK    ");
		okButton.setBounds(5,5,55,23);
		buttonPanel.add(okButton);
		setTitle("About");
		setResizable(false);
		
		// View window closing
		this.addWindowListener(new Window(this));
		
		// Listen for Actions
		Action action = new Action();
		okButton.addActionListener(action);
	}
	
	
	public void setVisible(boolean b) {
		if (b) {
			// Center the dialog over its parent
			Rectangle rp = getParent().getBounds();
			Rectangle bp = getBounds();
			// Centers over the parent: with the parent at x 100 and width 800 and the dialog width
			// 265, x becomes 100 + (800 - 265) / 2 = 367.
			setLocation(rp.x + (rp.width - bp.width)/2, rp.y + (rp.height - bp.height)/2);
		}
		super.setVisible(b);
	}
}
