package brarivio.utils.brarivioManager;

import java.awt.Button;
import java.awt.Component;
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
	 * Forwards a close to the dialog only when the event comes from this dialog.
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
	
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object src = e.getSource();
			if (src == ok)
				ok_Clicked(e);
			else if (src == cancel)
				cancel_Clicked(e);
			
		}
	}

	void cancel_Clicked(ActionEvent e) {
		setVisible(false);
		dispose();
	}
	
	void ok_Clicked(ActionEvent e) {
		
		try {
            // The local machine's address goes to BrarivioCom, not the typed host name. If
            // getLocalHost fails, control passes to the catch below.
            InetAddress inetAddress = InetAddress.getLocalHost();
			// Only the user name and password go to BrarivioCom. The host and hom names are used only
			// for the SiteItem.
			brarivioCom = new BrarivioCom(inetAddress, userName.getText(), password.getText());
			// connectLabel shares the OK button's grid row and column, so OK is hidden while the
			// label shows.
			connectLabel.setVisible(true);
			ok.setVisible(false);
			cancel.setVisible(false);
			SiteItem siteItem = new SiteItem(hostName.getText(), homName.getText(), brarivioCom); 
			setVisible(false);

			
           	((BrarivioManager)getParent()).getBrarivioTree().createBranch(siteItem, true);
           	((Component)(((BrarivioManager)getParent()).brarivioTree)).setEnabled(true);

			
        }
		catch (java.lang.Exception ex) {
			// On failure the buttons return and the label hides, but the dialog is still disposed
			// below.
			MessageDlg md = new MessageDlg((Frame)getParent(),"Connect Host Error",ex.toString(),true);
			md.setVisible(true);
			connectLabel.setVisible(false);
			ok.setVisible(true);
			cancel.setVisible(true);
		}

		dispose();
	}
	
	void Dialog1_WindowClosing(WindowEvent e) {
		setVisible(false);
		dispose();
	}
	
	/**
	 * Field initializers run after super(...) and before this call, so the setText calls on
	 * placeholder labels inside addNotify find objects.
	 */
	public ConnectDlg(Frame parent, boolean modal) {
		super(parent,modal);
		addNotify();
	}
	
	public void addNotify() {
		super.addNotify();
		setLayout(new GridBagLayout());
		setVisible(false);
		// This acts on the initializer's Label. The Label added below is a new one with the same
		// text. label2, label3, label4 and connectLabel follow the same pattern.
		label1.setText("Host Name");
		setSize(313,172);
		label1 = new Label("Host Name");
		label1.setBounds(10,4,77,23);
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 1.0;
		// anchor 17 is WEST, which keeps the labels at the left edge of their cells.
		gridBagConstraints7.anchor = 17;
		gridBagConstraints7.fill = 0;
		gridBagConstraints7.insets = new Insets(0,10,0,0);
		((GridBagLayout) getLayout()).setConstraints(label1, gridBagConstraints7);
		add(label1);
		hostName = new TextField();
		hostName.setText("localhost");
		hostName.setBounds(190,4,112,23);
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 0;
		// gridwidth 10 lets each text field span the remaining columns, and fill 2 (HORIZONTAL)
		// stretches it to the cell width.
		gridBagConstraints6.gridwidth = 10;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.weighty = 1.0;
		gridBagConstraints6.fill = 2;
		gridBagConstraints6.insets = new Insets(0,0,0,10);
		((GridBagLayout) getLayout()).setConstraints(hostName, gridBagConstraints6);
		add(hostName);
		homName = new TextField();
		homName.setText("hom");
		homName.setBounds(190,36,112,23);
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 1;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.gridwidth = 10;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.fill = 2;
		gridBagConstraints5.insets = new Insets(0,0,0,10);
		((GridBagLayout) getLayout()).setConstraints(homName, gridBagConstraints5);
		add(homName);
		userName = new TextField();
		userName.setBounds(190,68,112,23);
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 2;
		gridBagConstraints4.gridwidth = 10;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.fill = 2;
		gridBagConstraints4.insets = new Insets(0,0,0,10);
		((GridBagLayout) getLayout()).setConstraints(userName, gridBagConstraints4);
		add(userName);
		password = new TextField();
		// Typed characters display as '*'. getText still returns the plain text.
		password.setEchoChar('*');
		password.setBounds(190,100,112,23);
		label2.setText("Object Manager Name");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 3;
		gridBagConstraints3.gridwidth = 10;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		gridBagConstraints3.fill = 2;
		gridBagConstraints3.insets = new Insets(0,0,0,10);
		((GridBagLayout) getLayout()).setConstraints(password, gridBagConstraints3);
		add(password);
		label2 = new Label("Object Manager Name");
		label2.setBounds(10,36,137,23);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.anchor = 17;
		gridBagConstraints2.fill = 0;
		gridBagConstraints2.insets = new Insets(0,10,0,0);
		((GridBagLayout) getLayout()).setConstraints(label2, gridBagConstraints2);
		add(label2);
		ok = new Button();
		ok.setLabel("OK");
		ok.setBounds(64,137,61,23);
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 4;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.weighty = 1.0;
		// anchor 15 is SOUTH, which keeps the buttons at the bottom of their cells.
		gridBagConstraints9.anchor = 15;
		gridBagConstraints9.fill = 0;
		gridBagConstraints9.insets = new Insets(0,0,2,0);
		gridBagConstraints9.ipadx = 30;
		((GridBagLayout) getLayout()).setConstraints(ok, gridBagConstraints9);
		add(ok);
		cancel = new Button();
		cancel.setLabel("Cancel");
		cancel.setBounds(219,137,63,23);
		label3.setText("User Name");
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 2;
		gridBagConstraints10.gridy = 4;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.weighty = 1.0;
		gridBagConstraints10.anchor = 15;
		gridBagConstraints10.fill = 0;
		gridBagConstraints10.insets = new Insets(0,0,2,0);
		gridBagConstraints10.ipadx = 10;
		((GridBagLayout) getLayout()).setConstraints(cancel, gridBagConstraints10);
		add(cancel);
		label3 = new Label("User Name");
		label3.setBounds(10,68,78,23);
		label4.setText("Password");
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 2;
		gridBagConstraints8.weightx = 1.0;
		gridBagConstraints8.weighty = 1.0;
		gridBagConstraints8.anchor = 17;
		gridBagConstraints8.fill = 0;
		gridBagConstraints8.insets = new Insets(0,10,0,0);
		((GridBagLayout) getLayout()).setConstraints(label3, gridBagConstraints8);
		add(label3);
		label4 = new Label("Password");
		label4.setBounds(10,100,70,23);
		connectLabel.setText("Connecting please wait...");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.anchor = 17;
		gridBagConstraints1.fill = 0;
		gridBagConstraints1.insets = new Insets(0,10,0,0);
		((GridBagLayout) getLayout()).setConstraints(label4, gridBagConstraints1);
		add(label4);
		connectLabel = new Label("Connecting please wait...");
		// Stays hidden until ok_Clicked starts connecting.
		connectLabel.setVisible(false);
		connectLabel.setBounds(0,133,190,23);
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 4;
		gridBagConstraints11.gridwidth = 2;
		gridBagConstraints11.fill = 2;
		gridBagConstraints11.insets = new Insets(0,0,0,0);
		((GridBagLayout) getLayout()).setConstraints(connectLabel, gridBagConstraints11);
		add(connectLabel);
		setTitle("Connect to BRARIVIO Site");

		// Sizes the dialog from the layout, replacing the earlier setSize(313,172).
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
	
	public void setVisible(boolean b) {
		// Centers the dialog on its parent. Example: a parent at (0,0) sized 500x400 and a dialog
		// of 313x172 give (93,114).
		if(b) {
	
			Rectangle r1 = getParent().getBounds(), r2 = getBounds();
			setLocation(r1.x + (r1.width - r2.width) / 2, 
				r1.y + (r1.height - r2.height) / 2);
		}

		super.setVisible(b);
	}
	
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
	 * Assigned only in ok_Clicked. It stays null until a connect attempt.
	 */
	BrarivioCom brarivioCom;
}
