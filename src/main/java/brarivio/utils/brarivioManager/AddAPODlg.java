/*
 * Collects an APO name and a config file path, asks the HomeItem to add that APO, and adds the
 * returned APOItem as a node in the parent manager's tree. The typed values go into static fields,
 * so each new dialog starts with the last input, or with the built-in defaults before the first
 * OK. On OK, any exception is shown in a MessageDlg instead of changing the tree, and the dialog
 * is disposed either way. Cancel and window closing dispose the dialog without adding anything.
 */
package brarivio.utils.brarivioManager;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *
 * A dialog to enter name of config file and name of APO
 * to be added to BRARIVIO.
 */
public class AddAPODlg extends Dialog {
	/**
	 * Forwards windowClosing to Dialog1_WindowClosing only for events from the dialog it was built
	 * with.
	 */
	static class Window extends WindowAdapter {
		private AddAPODlg dlg;
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == dlg)
				dlg.Dialog1_WindowClosing(e);
		}

		Window(AddAPODlg adaptee) {
			dlg = adaptee;
		}
	}
	
	/**
	 * Sends OK and Cancel clicks to their handlers by comparing the event source with the
	 * enclosing dialog's buttons.
	 */
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			if (src == ok)
				ok_Clicked(e);
			else if (src == cancel)
				cancel_Clicked(e);
			
		}
	}
    /**
     * Static, so the values are shared by all instances and outlive any one dialog. They prefill
     * the fields in addNotify.
     */
    private static String APONameString = "bank1";
    private static String ConfigFileNameString = "config/sbalance/bank1.cfg";

	Label label3;
	Label label4;
	TextField APOName;
	TextField configFileName;
    Button ok;
    Button cancel;
    private HomeItem homeItem;

	void cancel_Clicked(ActionEvent e) {
		setVisible(false);
		dispose();
	}
	
	void ok_Clicked(ActionEvent e) {
		// The parent frame must be a BrarivioManager. This cast sits outside the try, so a
		// different Frame type throws ClassCastException out of the handler.
		BrarivioManager hm = (BrarivioManager)getParent();
		try {
            // Saved before addAPO runs, so the typed text is remembered for the next dialog even
            // when adding fails.
            APONameString = APOName.getText();
            ConfigFileNameString = configFileName.getText();
            // create APOItem
			APOItem aItem = homeItem.addAPO(ConfigFileNameString, APONameString);
			setVisible(false);
           	hm.getBrarivioTree().createNode(aItem, false);
			
		} catch (Exception ex) {
			// Shows the exception text. On this path the tree is left unchanged.
			MessageDlg md = new MessageDlg(hm,"Add Component Error",ex.toString(),true);
			md.setVisible(true);
		}
		// Reached after success and after the error dialog, so the dialog is always disposed after
		// OK.
		dispose();
	}
	
	void Dialog1_WindowClosing(WindowEvent e) {
		setVisible(false);
		dispose();
	}
	
	public AddAPODlg(HomeItem aItem, Frame parent, boolean modal) {
		super(parent,modal);
		addNotify();
		// Assigned after addNotify, which does not use it. Only ok_Clicked reads it, once the
		// dialog has been constructed.
		homeItem = aItem;
	}
	
	public void addNotify() {
		super.addNotify();
		setLayout(new GridBagLayout());
		setVisible(false);
		setSize(344,145);
		label3 = new Label("Config File Name");
		label3.setBounds(34,63,108,24);
		GridBagConstraints configLabelConstraints = new GridBagConstraints();
		configLabelConstraints.gridx = 0;
		configLabelConstraints.gridy = 1;
		configLabelConstraints.fill = GridBagConstraints.NONE;
		configLabelConstraints.insets = new Insets(12,23,0,0);
		configLabelConstraints.ipadx = -2;
		configLabelConstraints.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(label3,configLabelConstraints);
		add(label3);
		label4 = new Label("APO Name");
		label4.setBounds(34,27,108,24);
		GridBagConstraints apoLabelConstraints = new GridBagConstraints();
		apoLabelConstraints.gridx = 0;
		apoLabelConstraints.gridy = 0;
		apoLabelConstraints.fill = GridBagConstraints.NONE;
		apoLabelConstraints.insets = new Insets(19,23,0,0);
		apoLabelConstraints.ipadx = 33;
		apoLabelConstraints.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(label4,apoLabelConstraints);
		add(label4);
		// Two columns give only a small preferred width. The ipadx of 145 below supplies most of
		// the width the field actually gets.
		APOName = new TextField(2);
		APOName.setBounds(154,27,169,24);
		GridBagConstraints apoNameConstraints = new GridBagConstraints();
		apoNameConstraints.gridx = 2;
		apoNameConstraints.gridy = 0;
		apoNameConstraints.gridwidth = 2;
		apoNameConstraints.fill = GridBagConstraints.NONE;
		apoNameConstraints.insets = new Insets(19,11,0,9);
		apoNameConstraints.ipadx = 145;
		apoNameConstraints.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(APOName,apoNameConstraints);
		add(APOName);
		configFileName = new TextField(2);
		configFileName.setBounds(154,63,169,24);
		GridBagConstraints configFileNameConstraints = new GridBagConstraints();
		configFileNameConstraints.gridx = 2;
		configFileNameConstraints.gridy = 1;
		configFileNameConstraints.gridwidth = 2;
		configFileNameConstraints.fill = GridBagConstraints.NONE;
		configFileNameConstraints.insets = new Insets(12,11,0,9);
		configFileNameConstraints.ipadx = 145;
		configFileNameConstraints.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(configFileName,configFileNameConstraints);
		add(configFileName);
		ok = new Button();
		ok.setLabel("OK");
		ok.setBounds(83,104,60,24);
		GridBagConstraints okConstraints = new GridBagConstraints();
		okConstraints.gridx = 0;
		okConstraints.gridy = 2;
		okConstraints.gridwidth = 2;
		okConstraints.fill = GridBagConstraints.NONE;
		okConstraints.insets = new Insets(17,72,8,0);
		okConstraints.ipadx = 29;
		okConstraints.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(ok,okConstraints);
		add(ok);
		cancel = new Button();
		cancel.setLabel("Cancel");
		cancel.setBounds(215,104,60,24);
		GridBagConstraints cancelConstraints = new GridBagConstraints();
		cancelConstraints.gridx = 2;
		cancelConstraints.gridy = 2;
		cancelConstraints.fill = GridBagConstraints.NONE;
		cancelConstraints.insets = new Insets(17,72,8,0);
		cancelConstraints.ipadx = 7;
		cancelConstraints.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(cancel,cancelConstraints);
		add(cancel);
		setTitle("Add Component");

		// pack resizes the dialog to the layout's preferred size, which replaces the earlier
		// setSize(344,145).
		pack();
		setResizable(false);
		addWindowListener(new Window(this));

		Action lAction = new Action();
		ok.addActionListener(lAction);
		
		cancel.addActionListener(lAction);

        // Runs after the text fields exist and fills them from the static values, either the last
        // OK's input or the defaults.
        APOName.setText(APONameString);
        configFileName.setText(ConfigFileNameString);
 	}

    public AddAPODlg(HomeItem aItem, Frame parent, String title, boolean modal) {
		this(aItem,parent,modal);
		setTitle(title);
	}
	
	/**
	 * Centres the dialog on its parent before showing it, using integer halving. For example, a
	 * 600-wide parent at x=0 and a 344-wide dialog give x=128.
	 */
	public void setVisible(boolean b) {
		if(b) {
	
			Rectangle r1 = getParent().getBounds(), r2 = getBounds();
			setLocation(r1.x + (r1.width - r2.width) / 2, 
				r1.y + (r1.height - r2.height) / 2);
		}

		super.setVisible(b);
	}
}
