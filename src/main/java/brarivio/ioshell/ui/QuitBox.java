/*
 * Modal yes/no dialog shown before quitting. Yes hides it and calls the owning ISL_Frame's quit(),
 * while No or closing the dialog's window only hides it. Each time it is shown, it is centered
 * over its parent.
 */
package brarivio.ioshell.ui;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class QuitBox extends Dialog {

	private ISL_Frame islObject;
	private Button yesButton;
	private Button noButton;

	static class Window extends WindowAdapter {
		private QuitBox quitBox;

		Window(QuitBox qb) {
			quitBox = qb;
		}

		public void windowClosing(WindowEvent ev) {
			if (ev.getSource() == quitBox)
				quitBox.clickedNoButton();
		}
	}

	class Action implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			Object source = ev.getSource();
			if (source == yesButton)
				clickedYesButton();
			else if (source == noButton)
				clickedNoButton();

		}
	}

	public QuitBox(ISL_Frame object) {
		// The last argument makes the dialog modal, so the frame takes no input while it is open.
		super(object, "Quit Application?", true);
		setVisible(false);
		setLayout(new FlowLayout(20, 30, 20));
		// addNotify creates the native peer first, so getInsets() returns the real border sizes
		// when the buttons are placed.
		addNotify();
		setFont(new Font("Dialog", Font.BOLD, 12));
		yesButton = new Button("Yes");
		add(yesButton);
		yesButton.setBounds(
			(getInsets()).left + 90,
			(getInsets()).top + 12,
			62,
			28);
		noButton = new Button("No");
		add(noButton);
		noButton.setBounds(
			(getInsets()).left + 180,
			(getInsets()).top + 12,
			62,
			28);
		islObject = object;
		addWindowListener(new Window(this));
		Action action = new Action();
		yesButton.addActionListener(action);
		noButton.addActionListener(action);
		pack();
		setResizable(false);
	}

	/**
	 * Centering example: a parent at x=110 with width 509 and a dialog of width 200 gives x = 110
	 * + (509 - 200) / 2 = 264.
	 */
	public void setVisible(boolean val) {
		if (val) {
			Rectangle rectangle = getParent().getBounds();
			Rectangle rect2 = getBounds();
			setLocation(
				rectangle.x + (rectangle.width - rect2.width) / 2,
				rectangle.y + (rectangle.height - rect2.height) / 2);
		}
		super.setVisible(val);
	}

	public void clickedYesButton() {
		setVisible(false);
		islObject.quit();
	}

	public void clickedNoButton() {
		setVisible(false);
	}
}
