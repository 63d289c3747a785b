/*
 * Shows a small yes/no dialog that asks whether to quit. Its label and buttons are only built in
 * addNotify, so the button fields stay null until the dialog gets its peer. Showing it centres it
 * on the parent frame. "No" or closing the dialog's own window hides and disposes it. "Yes" leaves
 * the dialog open and posts a window-closing event to the parent, so whatever handles the parent's
 * closing decides what happens next.
 */
package brarivio.utils.wizard.gui;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

public class QuitDialog extends java.awt.Dialog {
	
	public QuitDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
	}

	public QuitDialog(java.awt.Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}

	public void setVisible( boolean vis) {
		
		if( vis) {
			// Centres the dialog on the parent, which is only correct if setSize has already run.
			// For example, a parent at x=100 with width 600 and a dialog width of 220 gives x =
			// 100 + 380/2 = 290.
			Rectangle parent = getParent().getBounds();
			Rectangle b = getBounds();
			setLocation( parent.x+((parent.width-b.width)/2), parent.y+((parent.height-b.height)/2));
		}
		super.setVisible(vis);
	}
	java.awt.Button noButton;
	java.awt.Button yesButton;
	java.awt.Label questionLabel;

	static class Window extends java.awt.event.WindowAdapter {
		private QuitDialog dialog;

		public void windowClosing(java.awt.event.WindowEvent event) {
			// A shared adapter could receive events from other windows, so it only reacts to
			// closing events whose source is its own dialog.
			if (event.getSource() == dialog)
				dialog.QuitDialog_WindowClosing(event);
		}

		Window(QuitDialog arg) {
			dialog = arg;
		}
	}

	class Action implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == noButton)
				noButton_Clicked(event);
			else if (object == yesButton)
				yesButton_Clicked(event);
		}
	}

	void QuitDialog_WindowClosing(java.awt.event.WindowEvent event) {
		setVisible(false);
		dispose();
	}

	/**
	 * Sends the parent a WINDOW_CLOSING event through the system queue instead of closing it
	 * directly, so the parent's own window listeners handle the quit. The cast relies on the
	 * parent being a Window, as the Frame from the constructor is.
	 */
	void yesButton_Clicked(java.awt.event.ActionEvent event) {
		// ask the parent window to close
		WindowEvent we = new WindowEvent( (java.awt.Window)getParent(), WindowEvent.WINDOW_CLOSING);
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(we);
	}

	void noButton_Clicked(java.awt.event.ActionEvent event) {
		setVisible(false);
		dispose();
	}

	/**
	 * Creates and lays out all child components once the peer exists. Code that touches noButton,
	 * yesButton or questionLabel before this point finds null.
	 */
	public void addNotify() {
		super.addNotify();

		setLayout(new GridBagLayout());
		// Goes through the overridden setVisible with false, so no centring happens here.
		setVisible(false);
		setSize(220, 80);
		noButton = new java.awt.Button();
		noButton.setLabel("  No  ");
		noButton.setBounds(124, 48, 79, 22);
		noButton.setFont(new Font("Dialog", Font.BOLD, 12));
		GridBagConstraints noConstraints;
		noConstraints = new GridBagConstraints();
		noConstraints.gridx = 1; noConstraints.gridy = 1;
		noConstraints.fill = GridBagConstraints.NONE;
		noConstraints.insets = new Insets(12, 29, 10, 0);
		noConstraints.ipadx = 38; noConstraints.ipady = -1;
		((GridBagLayout)getLayout()).setConstraints(noButton, noConstraints);
		add(noButton);
		yesButton = new java.awt.Button();
		yesButton.setLabel(" Yes ");
		yesButton.setBounds(16, 48, 79, 22);
		yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
		GridBagConstraints yesConstraints;
		yesConstraints = new GridBagConstraints();
		yesConstraints.gridx = 0; yesConstraints.gridy = 1;
		yesConstraints.fill = GridBagConstraints.NONE;
		yesConstraints.insets = new Insets(12, 16, 10, 0);
		yesConstraints.ipadx = 38; yesConstraints.ipady = -1;
		((GridBagLayout)getLayout()).setConstraints(yesButton, yesConstraints);
		add(yesButton);
		questionLabel = new java.awt.Label("Do you really want to quit?", java.awt.Label.CENTER);
		questionLabel.setBounds(0, 0, 220, 36);
		GridBagConstraints labelConstraints;
		labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0; labelConstraints.gridy = 0;
		// The label spans the whole top row and takes all the extra space, while the two buttons
		// keep their padded size on the row below.
		labelConstraints.gridwidth = 3;
		labelConstraints.weightx = 1.0; labelConstraints.weighty = 1.0;
		labelConstraints.fill = GridBagConstraints.BOTH;
		labelConstraints.insets = new Insets(0, 0, 0, 0);
		labelConstraints.ipadx = 64; labelConstraints.ipady = 13;
		((GridBagLayout)getLayout()).setConstraints(questionLabel, labelConstraints);
		add(questionLabel);

		// the fixed title only when the constructor gave none
		if ("".equals(getTitle()))
			setTitle("Quit Wizard?");

		addWindowListener(new Window(this));
		Action action = new Action();
		noButton.addActionListener(action);
		yesButton.addActionListener(action);
	}
}
