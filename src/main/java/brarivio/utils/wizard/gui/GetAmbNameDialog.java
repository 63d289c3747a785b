/*
 * Modal dialog that asks for one name, pre-filled with a given value, and returns it trimmed on
 * OK, or null on Cancel or window close. The constructor stores the starting name and calls
 * addNotify, whose override builds the form once the peer exists. getAmbName shows the dialog,
 * blocks while it is open, and returns the name field that the nested Window helper set when it
 * closed the dialog.
 */
package brarivio.utils.wizard.gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class GetAmbNameDialog extends Dialog {
	/**
	 * One helper object serves as both the window listener and the button listener, so OK, Cancel
	 * and the close box all end in ok() or cancel().
	 */
	static class Window extends WindowAdapter implements ActionListener {
		private GetAmbNameDialog owner;

		// window closing event
		public void windowClosing(WindowEvent ev) {
			if (ev.getSource() == owner) {
				cancel();
			}
		}

		public void actionPerformed(ActionEvent ev) {
			String command = ev.getActionCommand();
			if ("ok".equals(command)) {
				ok();
			} else if ("cancel".equals(command)) {
				cancel();
			}
		}

		void ok() {
			// Writes the result straight into the dialog's name field, which getAmbName returns
			// once the modal wait ends.
			owner.name = owner.text_amb.getText().trim();
			owner.setVisible(false);
			owner.dispose();
		}

		void cancel() {
			owner.name = null;
			owner.setVisible(false);
			owner.dispose();
		}

		Window(GetAmbNameDialog owner) {
			this.owner = owner;
		}
	}

	String name;
	Label label_amb;
	TextField text_amb;
	Panel panel_buttons;
	Panel panel_ok;
	Button button_ok;
	Panel panel_cancel;
	Button button_cancel;

	public GetAmbNameDialog(Frame parent, String name) {
		super(parent, true);
		// Must be set before addNotify, which copies it into the text field.
		this.name = name;
		addNotify();
	}

	/**
	 * Builds the form here, after super.addNotify has created the native peer; the constructor
	 * triggers it. Layout: label and text field share row 0, and the button panel spans both
	 * columns in row 1.
	 */
	public void addNotify() {
		super.addNotify();
		setLayout(new GridBagLayout());
		setVisible(false);
		setSize(419, 69);
		setBackground(Color.lightGray);
		label_amb = new Label("Ambassador Name:");
		label_amb.setBounds(0, 3, 125, 23);
		GridBagConstraints consLabelAmb = new GridBagConstraints();
		consLabelAmb.gridx = 0;    // gridx
		consLabelAmb.gridy = 0;    // gridy
		consLabelAmb.weightx = 1.0;
		consLabelAmb.weighty = 1.0;
		consLabelAmb.anchor = GridBagConstraints.WEST;    // anchor
		consLabelAmb.fill = GridBagConstraints.NONE;    // fill
		consLabelAmb.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(label_amb,
			consLabelAmb);
		add(label_amb);
		text_amb = new TextField(40);
		text_amb.setBounds(260, 3, 159, 23);
		GridBagConstraints consTfAmb = new GridBagConstraints();
		consTfAmb.gridx = 1;    // gridx
		consTfAmb.gridy = 0;    // gridy
		consTfAmb.weightx = 1.0;
		consTfAmb.weighty = 1.0;
		consTfAmb.anchor = GridBagConstraints.EAST;    // anchor
		consTfAmb.fill = GridBagConstraints.HORIZONTAL;    // fill
		consTfAmb.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(text_amb,
			consTfAmb);
		add(text_amb);
		panel_buttons = new Panel();
		panel_buttons.setLayout(new GridLayout(1, 2, 5, 5));
		panel_buttons.setBounds(0, 29, 419, 39);
		GridBagConstraints consPanelButtons = new GridBagConstraints();
		consPanelButtons.gridx = 0;    // gridx
		consPanelButtons.gridy = 1;    // gridy
		consPanelButtons.gridwidth = 2;    // gridwidth
		consPanelButtons.weightx = 1.0;
		consPanelButtons.weighty = 1.0;
		consPanelButtons.fill = GridBagConstraints.BOTH;    // fill
		consPanelButtons.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(panel_buttons,
			consPanelButtons);
		add(panel_buttons);
		panel_ok = new Panel();
		panel_ok.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		panel_ok.setBounds(0, 0, 419, 39);
		panel_buttons.add(panel_ok);
		button_ok = new Button();
		button_ok.setLabel("OK");
		button_ok.setBounds(88, 5, 31, 23);
		panel_ok.add(button_ok);
		panel_cancel = new Panel();
		panel_cancel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		panel_cancel.setBounds(212, 0, 207, 39);
		panel_buttons.add(panel_cancel);
		button_cancel = new Button();
		button_cancel.setLabel("Cancel");
		button_cancel.setBounds(77, 5, 53, 23);
		panel_cancel.add(button_cancel);
		setTitle("Ambassador name");
		Window window = new Window(this);
		addWindowListener(window);
		button_ok.setActionCommand("ok");
		button_ok.addActionListener(window);
		button_cancel.setActionCommand("cancel");
		button_cancel.addActionListener(window);
		text_amb.setText(name);
		// Focus plus select-all lets the first keystroke replace the suggested name.
		text_amb.requestFocus();
		text_amb.selectAll();
	}

	/**
	 * Centres over the parent: a parent at (0,0) sized 800x600 and a dialog of 400x100 give
	 * (200,250).
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			Rectangle bnds = getParent().getBounds();
			Rectangle r = getBounds();
			setLocation(bnds.x + (bnds.width - r.width)/2,
				bnds.y + (bnds.height - r.height)/2);
		}
		super.setVisible(visible);
	}

	public String getAmbName() {
		// Blocks while the modal dialog is open; name is null afterwards if it was cancelled or
		// closed.
		setVisible(true);
		return name;
	}
}
