/*
 * Collects a host name, an object manager name, a user name and a password, opens a BrarivioCom
 * session, and adds a SiteItem branch to the parent BrarivioManager's tree, which it then enables.
 * If any step of OK throws, the exception goes into a MessageDlg and the buttons are restored; the
 * dialog is disposed in both cases. Cancel and window closing dispose the dialog without
 * connecting. In the layout, labels sit in column 0 anchored west, fields span the remaining
 * columns, and row 4 holds the buttons and a "connecting" label that starts hidden.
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
import java.net.InetAddress;

/**
 *
 * A BRARIVIO manager dialog that present  the dialog to connect to brarivio environment.
 *
 */
public class ConnectDlg extends Dialog {
	/**
	 * Forwards windowClosing to Dialog1_WindowClosing only for events from its own dialog.
	 */
	static class Window extends WindowAdapter {
		private ConnectDlg dlg;
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == dlg)
				dlg.Dialog1_WindowClosing(e);
		}

		Window(ConnectDlg adaptee) {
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
	 * Cancel does not create a BrarivioCom or change the tree.
	 */
	void cancel_Clicked(ActionEvent e) {
		setVisible(false);
		dispose();
	}
	
	void ok_Clicked(ActionEvent e) {
		
		// Every exception from this block goes to the catch: from the local host lookup, the
		// session, the SiteItem, or the tree update.
		try {
            // The local machine's address goes to BrarivioCom, not the typed host name. If
            // getLocalHost fails, control passes to the catch below.
            InetAddress inetAddress = InetAddress.getLocalHost();
			// Only the user name and password go to BrarivioCom. The host and hom names are used only
			// for the SiteItem.
			brarivioCom = new BrarivioCom(inetAddress, userName.getText(), password.getText());
			// Swaps the OK and Cancel buttons for the connecting label, which shares their row.
			connectLabel.setVisible(true);
			ok.setVisible(false);
			cancel.setVisible(false);
			// The site node is built from the typed host and object manager names plus the new
			// BrarivioCom session.
			SiteItem siteItem = new SiteItem(hostName.getText(), homName.getText(), brarivioCom); 
			// Hidden before the tree branch is created and the tree enabled.
			setVisible(false);

			
           	((BrarivioManager)getParent()).getBrarivioTree().createBranch(siteItem, true);
           	((BrarivioManager)getParent()).brarivioTree.setEnabled(true);

			
        }
		catch (java.lang.Exception ex) {
			// The parent is cast to Frame here but to BrarivioManager on the success path, so the
			// parent must be a BrarivioManager for OK to work.
			MessageDlg md = new MessageDlg((Frame)getParent(),"Connect Host Error",ex.toString(),true);
			md.setVisible(true);
			// Returns the controls to their state before OK was pressed: label hidden, buttons
			// visible.
			connectLabel.setVisible(false);
			ok.setVisible(true);
			cancel.setVisible(true);
		}

		// Runs after success and after the error dialog alike.
		dispose();
	}
	
	void Dialog1_WindowClosing(WindowEvent e) {
		setVisible(false);
		dispose();
	}
	
	public ConnectDlg(Frame parent, boolean modal) {
		super(parent,modal);
		// Builds the components during construction. The field initializers have already run, so
		// the labels touched early in addNotify are non-null.
		addNotify();
	}
	
	public void addNotify() {
		super.addNotify();
		setLayout(new GridBagLayout());
		setVisible(false);
		label1.setText("Host Name");
		setSize(313,172);
		label1 = new Label("Host Name");
		label1.setBounds(10,4,77,23);
		GridBagConstraints hostLabelConstraints = new GridBagConstraints();
		hostLabelConstraints.gridx = 0;
		hostLabelConstraints.gridy = 0;
		// Every component has weights of 1.0, so any spare space is shared evenly across the
		// columns and rows.
		hostLabelConstraints.weightx = 1.0;
		hostLabelConstraints.weighty = 1.0;
		// WEST keeps the labels at the left edge of their cells.
		hostLabelConstraints.anchor = GridBagConstraints.WEST;
		hostLabelConstraints.fill = GridBagConstraints.NONE;
		hostLabelConstraints.insets = new Insets(0,10,0,0);
		((GridBagLayout) getLayout()).setConstraints(label1, hostLabelConstraints);
		add(label1);
		hostName = new TextField();
		hostName.setText("localhost");
		hostName.setBounds(190,4,112,23);
		GridBagConstraints hostNameConstraints = new GridBagConstraints();
		hostNameConstraints.gridx = 1;
		hostNameConstraints.gridy = 0;
		// gridwidth 10 lets each text field span the remaining columns, and the HORIZONTAL fill
		// stretches it to the cell width.
		hostNameConstraints.gridwidth = 10;
		hostNameConstraints.weightx = 1.0;
		hostNameConstraints.weighty = 1.0;
		hostNameConstraints.fill = GridBagConstraints.HORIZONTAL;
		hostNameConstraints.insets = new Insets(0,0,0,10);
		((GridBagLayout) getLayout()).setConstraints(hostName, hostNameConstraints);
		add(hostName);
		homName = new TextField();
		homName.setText("hom");
		homName.setBounds(190,36,112,23);
		GridBagConstraints homNameConstraints = new GridBagConstraints();
		homNameConstraints.gridx = 1;
		homNameConstraints.gridy = 1;
		homNameConstraints.gridwidth = 10;
		homNameConstraints.weightx = 1.0;
		homNameConstraints.weighty = 1.0;
		homNameConstraints.fill = GridBagConstraints.HORIZONTAL;
		homNameConstraints.insets = new Insets(0,0,0,10);
		((GridBagLayout) getLayout()).setConstraints(homName, homNameConstraints);
		add(homName);
		userName = new TextField();
		userName.setBounds(190,68,112,23);
		GridBagConstraints userNameConstraints = new GridBagConstraints();
		userNameConstraints.gridx = 1;
		userNameConstraints.gridy = 2;
		userNameConstraints.gridwidth = 10;
		userNameConstraints.weightx = 1.0;
		userNameConstraints.weighty = 1.0;
		userNameConstraints.fill = GridBagConstraints.HORIZONTAL;
		userNameConstraints.insets = new Insets(0,0,0,10);
		((GridBagLayout) getLayout()).setConstraints(userName, userNameConstraints);
		add(userName);
		password = new TextField();
		// Shows only asterisks on screen. getText still returns the characters that were typed,
		// and that text goes to BrarivioCom.
		password.setEchoChar('*');
		password.setBounds(190,100,112,23);
		label2.setText("Object Manager Name");
		GridBagConstraints passwordConstraints = new GridBagConstraints();
		passwordConstraints.gridx = 1;
		passwordConstraints.gridy = 3;
		passwordConstraints.gridwidth = 10;
		passwordConstraints.weightx = 1.0;
		passwordConstraints.weighty = 1.0;
		passwordConstraints.fill = GridBagConstraints.HORIZONTAL;
		passwordConstraints.insets = new Insets(0,0,0,10);
		((GridBagLayout) getLayout()).setConstraints(password, passwordConstraints);
		add(password);
		// Labels row 1, which holds the object manager name field.
		label2 = new Label("Object Manager Name");
		label2.setBounds(10,36,137,23);
		GridBagConstraints homLabelConstraints = new GridBagConstraints();
		homLabelConstraints.gridx = 0;
		homLabelConstraints.gridy = 1;
		homLabelConstraints.weightx = 1.0;
		homLabelConstraints.weighty = 1.0;
		homLabelConstraints.anchor = GridBagConstraints.WEST;
		homLabelConstraints.fill = GridBagConstraints.NONE;
		homLabelConstraints.insets = new Insets(0,10,0,0);
		((GridBagLayout) getLayout()).setConstraints(label2, homLabelConstraints);
		add(label2);
		ok = new Button();
		ok.setLabel("OK");
		ok.setBounds(64,137,61,23);
		GridBagConstraints okConstraints = new GridBagConstraints();
		okConstraints.gridx = 0;
		// Row 4 holds OK in column 0 and Cancel in column 2.
		okConstraints.gridy = 4;
		okConstraints.weightx = 1.0;
		okConstraints.weighty = 1.0;
		// SOUTH keeps the buttons at the bottom of their cells.
		okConstraints.anchor = GridBagConstraints.SOUTH;
		okConstraints.fill = GridBagConstraints.NONE;
		okConstraints.insets = new Insets(0,0,2,0);
		// Widens OK by 30 pixels beyond its preferred width; Cancel gets 10.
		okConstraints.ipadx = 30;
		((GridBagLayout) getLayout()).setConstraints(ok, okConstraints);
		add(ok);
		cancel = new Button();
		cancel.setLabel("Cancel");
		cancel.setBounds(219,137,63,23);
		label3.setText("User Name");
		GridBagConstraints cancelConstraints = new GridBagConstraints();
		cancelConstraints.gridx = 2;
		cancelConstraints.gridy = 4;
		cancelConstraints.weightx = 1.0;
		cancelConstraints.weighty = 1.0;
		cancelConstraints.anchor = GridBagConstraints.SOUTH;
		cancelConstraints.fill = GridBagConstraints.NONE;
		cancelConstraints.insets = new Insets(0,0,2,0);
		cancelConstraints.ipadx = 10;
		((GridBagLayout) getLayout()).setConstraints(cancel, cancelConstraints);
		add(cancel);
		label3 = new Label("User Name");
		label3.setBounds(10,68,78,23);
		label4.setText("Password");
		GridBagConstraints userLabelConstraints = new GridBagConstraints();
		userLabelConstraints.gridx = 0;
		userLabelConstraints.gridy = 2;
		userLabelConstraints.weightx = 1.0;
		userLabelConstraints.weighty = 1.0;
		userLabelConstraints.anchor = GridBagConstraints.WEST;
		userLabelConstraints.fill = GridBagConstraints.NONE;
		userLabelConstraints.insets = new Insets(0,10,0,0);
		((GridBagLayout) getLayout()).setConstraints(label3, userLabelConstraints);
		add(label3);
		label4 = new Label("Password");
		label4.setBounds(10,100,70,23);
		connectLabel.setText("Connecting please wait...");
		GridBagConstraints passwordLabelConstraints = new GridBagConstraints();
		passwordLabelConstraints.gridx = 0;
		passwordLabelConstraints.gridy = 3;
		passwordLabelConstraints.weightx = 1.0;
		passwordLabelConstraints.weighty = 1.0;
		passwordLabelConstraints.anchor = GridBagConstraints.WEST;
		passwordLabelConstraints.fill = GridBagConstraints.NONE;
		passwordLabelConstraints.insets = new Insets(0,10,0,0);
		((GridBagLayout) getLayout()).setConstraints(label4, passwordLabelConstraints);
		add(label4);
		connectLabel = new Label("Connecting please wait...");
		// Starts hidden. It spans columns 0 and 1 of row 4, the same cells as OK, so it is shown
		// only while the buttons are hidden.
		connectLabel.setVisible(false);
		connectLabel.setBounds(0,133,190,23);
		GridBagConstraints connectLabelConstraints = new GridBagConstraints();
		connectLabelConstraints.gridx = 0;
		connectLabelConstraints.gridy = 4;
		connectLabelConstraints.gridwidth = 2;
		connectLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
		connectLabelConstraints.insets = new Insets(0,0,0,0);
		((GridBagLayout) getLayout()).setConstraints(connectLabel, connectLabelConstraints);
		add(connectLabel);
		setTitle("Connect to BRARIVIO Site");

		// pack replaces the earlier setSize(313,172) with the layout's preferred size, and
		// setResizable(false) then keeps that size.
		pack();
		setResizable(false);
		addWindowListener(new Window(this));

		Action lAction = new Action();
		ok.addActionListener(lAction);
		
		cancel.addActionListener(lAction);
 	}
 	
 	public ConnectDlg(Frame parent, String title, boolean modal) {
		this(parent,modal);
		setTitle(title);
	}
	
	/**
	 * Centres the dialog on its parent. For example, a parent at (0,0) sized 800x600 and a 313x172
	 * dialog give (487/2, 428/2) = (243,214).
	 */
	public void setVisible(boolean b) {
		if(b) {
	
			Rectangle r1 = getParent().getBounds(), r2 = getBounds();
			setLocation(r1.x + (r1.width - r2.width) / 2, 
				r1.y + (r1.height - r2.height) / 2);
		}

		super.setVisible(b);
	}
	
	/**
	 * Most of these first instances are replaced when addNotify builds the layout.
	 */
	Label label1 = new Label();
	TextField hostName = new TextField();
	TextField homName = new TextField();
	TextField userName = new TextField();
	TextField password = new TextField();
	Label label2 = new Label();
	Button ok = new Button();
	Button cancel = new Button();
	Label label3 = new Label();
	Label label4 = new Label();
	Label connectLabel = new Label();
	/**
	 * Null until OK is clicked. It keeps the session from the latest OK, even when a later step of
	 * that click threw.
	 */
	BrarivioCom brarivioCom;
}
