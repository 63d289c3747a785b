/*
 * Modal AWT dialog that edits a caller-owned Hashtable of compile settings: trimmed strings under
 * "classpath", "output" and "compiler" and a Boolean under "autosave". The constructor builds a
 * two-column GridBagLayout form and copies the table's values into the fields. run() shows the
 * dialog, which blocks until OK, Cancel or the window's close box ends it, then reports whether OK
 * was pressed. OK writes the fields back into the same table before disposing, so the caller sees
 * the new values through its own reference; Cancel and closing leave the table untouched.
 */
package brarivio.utils.wizard.gui;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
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
import java.util.Hashtable;

public class DirectoriesDialog extends Dialog implements ActionListener {
	/**
	 * Routes the close box through actionPerformed as a synthetic "cancel" event from
	 * button_cancel, so closing the window behaves exactly like pressing Cancel.
	 */
	static class Window extends WindowAdapter {
		private DirectoriesDialog owner;

		// window closing event
		public void windowClosing(WindowEvent ev) {
			if (ev.getSource() == owner) {
				owner.actionPerformed(new ActionEvent(owner.button_cancel,
					ActionEvent.ACTION_PERFORMED, "cancel"));
			}
		}

		Window(DirectoriesDialog owner) {
			this.owner = owner;
		}
	}

	/**
	 * Outcome of the last close, read by run(): set true by OK and reset to false by Cancel or the
	 * close box.
	 */
	boolean changed = false;
	Label label_classpath;
	TextField text_classpath;
	Label label_output;
	TextField text_output;
	Label label_compiler;
	TextField text_compiler;
	Checkbox check_save;
	Panel panel_buttons;
	Panel panel_ok;
	Button button_ok;
	Panel panel_cancel;
	Button button_cancel;
	/**
	 * Shared with the caller; OK mutates it in place rather than handing back a new table.
	 */
	Hashtable directories;

	public DirectoriesDialog(Frame parent, Hashtable directories) {
		super(parent, true);
		// Creates the native peer before the components are built and the dialog is packed.
		addNotify();
		setLayout(new GridBagLayout());
		setVisible(false);
		setSize(294, 147);
		label_classpath = new Label("Classpath");
		// With GridBagLayout managing the dialog, the layout replaces these setBounds values when
		// pack() runs; the constraints below decide the real placement.
		label_classpath.setBounds(5, 3, 186, 23);
		// Grid: labels in column 0 and text fields in column 1 for rows 0 to 2, the checkbox in
		// row 3 and the button row in row 4, both of those spanning the two columns.
		GridBagConstraints consLabelClasspath = new GridBagConstraints();
		consLabelClasspath.gridx = 0;    // gridx
		consLabelClasspath.gridy = 0;    // gridy
		consLabelClasspath.weightx = 1.0;
		consLabelClasspath.weighty = 1.0;
		consLabelClasspath.fill = GridBagConstraints.HORIZONTAL;    // fill
		consLabelClasspath.insets = new Insets(0, 5, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(label_classpath,
			consLabelClasspath);
		add(label_classpath);
		text_classpath = new TextField(40);
		text_classpath.setBounds(191, 3, 102, 23);
		text_classpath.setFont(new Font("Courier", Font.PLAIN, 12));
		GridBagConstraints consTfClasspath = new GridBagConstraints();
		consTfClasspath.gridx = 1;    // gridx
		consTfClasspath.gridy = 0;    // gridy
		consTfClasspath.weightx = 1.0;
		consTfClasspath.weighty = 1.0;
		consTfClasspath.anchor = GridBagConstraints.WEST;    // anchor
		consTfClasspath.fill = GridBagConstraints.HORIZONTAL;    // fill
		consTfClasspath.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(text_classpath,
			consTfClasspath);
		add(text_classpath);
		label_output = new Label("Output Directory");
		label_output.setBounds(5, 5, 101, 23);
		GridBagConstraints consLabelOutput = new GridBagConstraints();
		consLabelOutput.gridx = 0;    // gridx
		consLabelOutput.gridy = 1;    // gridy
		consLabelOutput.weightx = 1.0;
		consLabelOutput.weighty = 1.0;
		consLabelOutput.anchor = GridBagConstraints.WEST;    // anchor
		consLabelOutput.fill = GridBagConstraints.NONE;    // fill
		consLabelOutput.insets = new Insets(0, 5, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(label_output,
			consLabelOutput);
		add(label_output);
		text_output = new TextField(40);
		text_output.setBounds(191, 5, 102, 23);
		text_output.setFont(new Font("Courier", Font.PLAIN, 12));
		GridBagConstraints consTfOutput = new GridBagConstraints();
		consTfOutput.gridx = 1;    // gridx
		consTfOutput.gridy = 1;    // gridy
		consTfOutput.weightx = 1.0;
		consTfOutput.weighty = 1.0;
		consTfOutput.fill = GridBagConstraints.HORIZONTAL;    // fill
		consTfOutput.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(text_output,
			consTfOutput);
		add(text_output);
		label_compiler = new Label("Compiler Location");
		label_compiler.setBounds(5, 12, 108, 23);
		GridBagConstraints consLabelCompiler = new GridBagConstraints();
		consLabelCompiler.gridx = 0;    // gridx
		consLabelCompiler.gridy = 2;    // gridy
		consLabelCompiler.weightx = 1.0;
		consLabelCompiler.weighty = 1.0;
		consLabelCompiler.anchor = GridBagConstraints.WEST;    // anchor
		consLabelCompiler.fill = GridBagConstraints.NONE;    // fill
		consLabelCompiler.insets = new Insets(0, 5, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(label_compiler,
			consLabelCompiler);
		add(label_compiler);
		text_compiler = new TextField(40);
		text_compiler.setBounds(0, 12, 294, 23);
		text_compiler.setFont(new Font("Courier", Font.PLAIN, 12));
		GridBagConstraints consTfCompiler = new GridBagConstraints();
		consTfCompiler.gridx = 1;    // gridx
		consTfCompiler.gridy = 2;    // gridy
		consTfCompiler.weightx = 1.0;
		consTfCompiler.weighty = 1.0;
		consTfCompiler.fill = GridBagConstraints.HORIZONTAL;    // fill
		consTfCompiler.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(text_compiler,
			consTfCompiler);
		add(text_compiler);
		check_save = new Checkbox("Save editor file before compilation");
		check_save.setBounds(5, 22, 214, 23);
		GridBagConstraints consCbSave = new GridBagConstraints();
		consCbSave.gridx = 0;    // gridx
		consCbSave.gridy = 3;    // gridy
		consCbSave.gridwidth = 2;    // gridwidth
		consCbSave.weightx = 1.0;
		consCbSave.weighty = 1.0;
		consCbSave.anchor = GridBagConstraints.WEST;    // anchor
		consCbSave.fill = GridBagConstraints.NONE;    // fill
		consCbSave.insets = new Insets(0, 5, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(check_save,
			consCbSave);
		add(check_save);
		// Default for a table without an "autosave" entry; the end of the constructor overrides it
		// when the entry exists.
		check_save.setState(true);
		panel_buttons = new Panel();
		// One row of two equal cells with a 40-pixel gap; each button sits in its own centred
		// FlowLayout panel so it keeps its preferred size instead of stretching to fill the cell.
		panel_buttons.setLayout(new GridLayout(1, 2, 40, 5));
		panel_buttons.setBounds(0, 57, 294, 33);
		GridBagConstraints consPanelButtons = new GridBagConstraints();
		consPanelButtons.gridx = 0;    // gridx
		consPanelButtons.gridy = 4;    // gridy
		consPanelButtons.gridwidth = 2;    // gridwidth
		consPanelButtons.weightx = 1.0;
		consPanelButtons.weighty = 1.0;
		consPanelButtons.fill = GridBagConstraints.HORIZONTAL;    // fill
		consPanelButtons.insets = new Insets(0, 0, 0, 0);
		((GridBagLayout)getLayout()).setConstraints(panel_buttons,
			consPanelButtons);
		add(panel_buttons);
		panel_ok = new Panel();
		panel_ok.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		panel_ok.setBounds(0, 0, 127, 33);
		panel_buttons.add(panel_ok);
		button_ok = new Button();
		button_ok.setLabel("OK");
		button_ok.setBounds(48, 5, 31, 23);
		panel_ok.add(button_ok);
		panel_cancel = new Panel();
		panel_cancel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		panel_cancel.setBounds(0, 0, 294, 33);
		panel_buttons.add(panel_cancel);
		button_cancel = new Button();
		button_cancel.setLabel("Cancel");
		button_cancel.setBounds(115, 5, 63, 23);
		panel_cancel.add(button_cancel);
		setTitle("Directories settings for compilation");
		// Sizes the dialog to its components' preferred sizes, replacing the earlier setSize.
		pack();
		button_ok.setActionCommand("ok");
		button_cancel.setActionCommand("cancel");
		// The dialog is its own listener; actionPerformed tells the two buttons apart by these
		// command strings.
		button_ok.addActionListener(this);
		button_cancel.addActionListener(this);
		addWindowListener(new Window(this));
		this.directories = directories;
		// The casts are unchecked here, so the three path entries must be Strings and "autosave" a
		// Boolean, or construction fails with a ClassCastException.
		text_classpath.setText((String)directories.get("classpath"));
		text_output.setText((String)directories.get("output"));
		text_compiler.setText((String)directories.get("compiler"));
		Boolean autosave = (Boolean)directories.get("autosave");
		// A missing "autosave" entry keeps the checked default set above.
		if (autosave != null)
			check_save.setState(autosave.booleanValue());
	}

	/**
	 * Because the dialog is modal, setVisible(true) blocks until actionPerformed hides it, so
	 * changed already holds the outcome when it is returned.
	 */
	public boolean run() {
		setVisible(true);
		return changed;
	}

	/**
	 * Centres over the parent before showing: a parent at (100,100) sized 600x400 and a dialog of
	 * 300x150 give (100 + 150, 100 + 125) = (250,225); a dialog wider than its parent starts left
	 * of the parent's edge.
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

	/**
	 * Handles OK, Cancel and the synthetic cancel from the close box; any other command leaves the
	 * dialog open and changed as it was.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		boolean close = false;
		if ("ok".equals(command)) {
			directories.put("classpath", text_classpath.getText().trim());
			directories.put("output", text_output.getText().trim());
			directories.put("compiler", text_compiler.getText().trim());
			// Stored as a Boolean object because a Hashtable holds only objects; the constructor
			// reads it back with the matching cast.
			directories.put("autosave", new Boolean(check_save.getState()));
			close = true;
			changed = true;
		} else if ("cancel".equals(command)) {
			close = true;
			changed = false;
		}
		if (close) {
			// Hiding ends the modal wait in run(); dispose then releases the native resources.
			setVisible(false);
			dispose();
		}
	}
}
