/*
 * Shows a small "Do you really want to quit?" window with Yes and No buttons for the manager. The
 * constructor calls addNotify, which creates the native peer, lays out the label and buttons, then
 * wires one window listener and one shared action listener. Closing the window or pressing No only
 * hides and disposes the dialog. Yes tears down the parent manager as well and ends the process
 * unless the manager reports running as an applet. Showing the dialog centres it over its parent
 * first.
 */
package brarivio.utils.brarivioManager;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal or modeless confirmation shown by the manager before quitting. Its parent must be a
 * BrarivioManager, because "Yes" casts getParent() to that type.
 */
public class QuitDialog extends Dialog {
	Panel panel1;
	Label label1;
	Panel panel2;
	Button yesButton;
	Button noButton;

	/**
	 * Forwards only window-closing events whose source is this dialog, so that closing the window
	 * with the frame's close control behaves like pressing No.
	 */
	static class Adapter extends WindowAdapter {

		private QuitDialog dialog;

		public void windowClosing(WindowEvent e) {
			if (e.getSource() == dialog)
				dialog.QuitDialog_WindowClosing(e);
		}

		Adapter(QuitDialog dialog) {
			super();
			this.dialog = dialog;
		}
	}

	/**
	 * A single listener serves both buttons and tells them apart by comparing the event source
	 * with each button field.
	 */
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source == noButton)
				noButton_Clicked(e);
			else if (source == yesButton)
				yesButton_Clicked(e);
		}
	}

	void QuitDialog_WindowClosing(WindowEvent e) {
		setVisible(false);
		dispose();
	}

	/**
	 * The manager is hidden and disposed before this dialog, and System.exit is skipped for an
	 * applet so the hosting environment keeps running.
	 */
	void yesButton_Clicked(ActionEvent aet) {
		BrarivioManager aBrarivioManager = (BrarivioManager) getParent();
		aBrarivioManager.setVisible(false);
		aBrarivioManager.dispose();
		setVisible(false);
		dispose();
		if (!(aBrarivioManager.isApplet()))
			System.exit(0);
	}

	void noButton_Clicked(ActionEvent aet) {
		setVisible(false);
		dispose();
	}

	/**
	 * addNotify is called here so the components and listeners exist as soon as the constructor
	 * returns, before the dialog is first shown.
	 */
	public QuitDialog(Frame parent, boolean modal) {
		super(parent, modal);
		addNotify();
	}

	/**
	 * super.addNotify must come first because pack and the layout below need the native peer that
	 * it creates.
	 */
	public void addNotify() {
		super.addNotify();

		setLayout(new BorderLayout(20, 20));
		// This goes through the overridden setVisible, and with false no centring is done.
		setVisible(false);
		setSize(168, 89);
		panel1 = new Panel();
		panel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		panel1.setBounds(0, 0, 168, 10);
		add("Center", panel1);
		label1 = new Label("Do you really want to quit?");
		label1.setBounds(6, 5, 156, 23);
		label1.setFont(new Font("Dialog", Font.PLAIN, 12));
		panel1.add(label1);
		panel2 = new Panel();
		// The horizontal gap of 30 keeps the two buttons apart.
		panel2.setLayout(new FlowLayout(FlowLayout.CENTER,30,5));
		panel2.setBounds(0, 56, 168, 10);
		add("South", panel2);
		yesButton = new Button();
		yesButton.setLabel(" Yes ");
		yesButton.setBounds(28, 5, 41, 23);
		yesButton.setFont(new Font("Dialog", Font.BOLD, 12));
		panel2.add(yesButton);
		noButton = new Button();
		noButton.setLabel("  No  ");
		noButton.setBounds(99, 5, 41, 23);
		noButton.setFont(new Font("Dialog", Font.BOLD, 12));
		panel2.add(noButton);
		setTitle("Brarivio Manager Quit");
		pack();

		setResizable(false);
		addWindowListener(new Adapter(this));

		Action lAction = new Action();
		noButton.addActionListener(lAction);
		yesButton.addActionListener(lAction);

	}

	public QuitDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}

	/**
	 * Centres over the parent only when showing, using integer division. For example, a parent at
	 * (100, 50) sized 400x300 and a dialog sized 168x89 place the dialog at (100+116, 50+105) =
	 * (216, 155).
	 */
	public void setVisible(boolean b) {
		if (b) {
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();

			setLocation(bounds.x + (bounds.width - abounds.width) / 2,
						bounds.y + (bounds.height - abounds.height) / 2);
		}
		super.setVisible(b);
	}
}
