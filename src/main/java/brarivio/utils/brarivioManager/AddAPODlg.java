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
	 * Forwards a close to the dialog only when the event comes from this dialog.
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
     * These are static, so the last values entered in any instance prefill the next dialog.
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
		BrarivioManager hm = (BrarivioManager)getParent();
		try {
            // Stored before addAPO runs, so a failed add is still remembered for the next opening.
            APONameString = APOName.getText();
            ConfigFileNameString = configFileName.getText();
            // create APOItem
			APOItem aItem = homeItem.addAPO(ConfigFileNameString, APONameString);
			// Reached only if addAPO returned. An exception skips both the hide and the tree
			// update.
			setVisible(false);
           	hm.getBrarivioTree().createNode(aItem, false);
			
		} catch (Exception ex) {
			// Errors are shown in a modal message box. The dialog is disposed on both success and
			// failure.
			MessageDlg md = new MessageDlg(hm,"Add Component Error",ex.toString(),true);
			md.setVisible(true);
		}
		dispose();
	}
	
	void Dialog1_WindowClosing(WindowEvent e) {
		setVisible(false);
		dispose();
	}
	
	public AddAPODlg(HomeItem aItem, Frame parent, boolean modal) {
		super(parent,modal);
		// addNotify does not use homeItem, so it may be assigned afterwards. ok_Clicked needs it,
		// and it can only run once the dialog is shown.
		addNotify();
		homeItem = aItem;
	}
	
	public void addNotify() {
		super.addNotify();
		setLayout(new GridBagLayout());
		setVisible(false);
		// The pack() call below replaces this size with the layout's preferred size.
		setSize(344,145);
		label3 = new Label("Config File Name");
		label3.setBounds(34,63,108,24);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = 0;
		gridBagConstraints3.insets = new Insets(12,23,0,0);
		gridBagConstraints3.ipadx = -2;
		gridBagConstraints3.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(label3,gridBagConstraints3);
		add(label3);
		label4 = new Label("APO Name");
		label4.setBounds(34,27,108,24);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = 0;
		gridBagConstraints4.insets = new Insets(19,23,0,0);
		gridBagConstraints4.ipadx = 33;
		gridBagConstraints4.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(label4,gridBagConstraints4);
		add(label4);
		// The field is built 2 columns wide. ipadx 145 in its constraints widens it.
		APOName = new TextField(2);
		APOName.setBounds(154,27,169,24);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.gridwidth = 2;
		gridBagConstraints2.fill = 0;
		gridBagConstraints2.insets = new Insets(19,11,0,9);
		gridBagConstraints2.ipadx = 145;
		gridBagConstraints2.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(APOName,gridBagConstraints2);
		add(APOName);
		configFileName = new TextField(2);
		configFileName.setBounds(154,63,169,24);
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.gridwidth = 2;
		gridBagConstraints5.fill = 0;
		gridBagConstraints5.insets = new Insets(12,11,0,9);
		gridBagConstraints5.ipadx = 145;
		gridBagConstraints5.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(configFileName,gridBagConstraints5);
		add(configFileName);
		ok = new Button();
		ok.setLabel("OK");
		ok.setBounds(83,104,60,24);
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.fill = 0;
		gridBagConstraints6.insets = new Insets(17,72,8,0);
		gridBagConstraints6.ipadx = 29;
		gridBagConstraints6.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(ok,gridBagConstraints6);
		add(ok);
		cancel = new Button();
		cancel.setLabel("Cancel");
		cancel.setBounds(215,104,60,24);
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 2;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.fill = 0;
		gridBagConstraints7.insets = new Insets(17,72,8,0);
		gridBagConstraints7.ipadx = 7;
		gridBagConstraints7.ipady = 1;
		((GridBagLayout)getLayout()).setConstraints(cancel,gridBagConstraints7);
		add(cancel);
		setTitle("Add Component");

		// Must follow every add() so the computed size covers all components.
		pack();
		setResizable(false);
		addWindowListener(new Window(this));

		Action lAction = new Action();
		ok.addActionListener(lAction);
		
		cancel.addActionListener(lAction);

        // Runs last, after the text fields exist, and copies the shared static values into them.
        APOName.setText(APONameString);
        configFileName.setText(ConfigFileNameString);
 	}

    public AddAPODlg(HomeItem aItem, Frame parent, String title, boolean modal) {
		this(aItem,parent,modal);
		setTitle(title);
	}
	
	public void setVisible(boolean b) {
		if(b) {
	
			Rectangle r1 = getParent().getBounds(), r2 = getBounds();
			setLocation(r1.x + (r1.width - r2.width) / 2, 
				r1.y + (r1.height - r2.height) / 2);
		}

		super.setVisible(b);
	}
}
