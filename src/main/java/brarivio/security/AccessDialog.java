/*
 * Shows a modal AWT login dialog and turns the typed login and password into a Signature for the
 * local host. The static signature method builds the dialog, whose constructor calls addNotify to
 * lay out the controls and attach listeners. Showing the dialog blocks until it is hidden. Enter
 * in the password field or the OK button runs ok_Clicked, which stores the signature before
 * hiding. Cancel, closing the window, an empty login or an unknown local host all leave the
 * signature null, so callers must handle a null result.
 */
package brarivio.security;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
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
import java.net.UnknownHostException;

/**
 * Graphical Interface dialog for signature.
 *
 */

public class AccessDialog extends Dialog
{

	
	/**
	 * Brings up the dialog for signature.
	 *
	 * @param owner is the frame where the dialog will be placed.
	 * @param title is the dialog's title.
	 * @return a signature for verification.
	 */  


	public static Signature signature(Frame owner, String title) {
		AccessDialog acd = new AccessDialog(owner, title);
		 // The dialog is modal, so this call returns only once the dialog is hidden; the next line
		 // then reads whatever ok_Clicked stored, or null.
		 acd.setVisible(true);
		return acd.getSignature();
    }
  
	   

  

	/**
	 * Constructor.
	 *
	 * @param parent is the frame where the dialog will be placed.
	 * @param title is the dialog's title.
	 */  

	private AccessDialog(Frame parent, String title) {
		// The true flag makes the dialog modal, which is what lets signature wait for the user's
		// input.
		super(parent, true);
		setTitle(title);
		addNotify();
	}


	/**
	 * Builds the GUI.
	 */

	public void addNotify() {
		super.addNotify();
		//{{INIT_CONTROLS
		setLayout(new GridBagLayout());
		setVisible(false);
		//}}
		
		 ULabel.setText("Login:");
		 add(ULabel, new GridBagConstraintsD(this, 0, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 10, 0, 0), 0, 0));
		 ULabel.setFont(new Font("Dialog", Font.PLAIN, 14));
		 ULabel.setBounds(43,12,92,24);
		  PLabel.setText("Password:");
		 add(PLabel, new GridBagConstraintsD(this, 0, 1, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 10, 0, 0), 0, 0));
		  PLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
		  PLabel.setBounds(43,48,92,24);
		  add(usernameField, new GridBagConstraintsD(this, 2, 0, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 2, 0, 10), 1, 1));
		  usernameField.setBounds(137,12,92,24);
		  passwordField.setEchoChar('*');
		  add(passwordField, new GridBagConstraintsD(this, 2, 1, 2, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(12, 2, 0, 10), 1, 1));
		  passwordField.setBounds(137,48,92,24);
		  ok.setLabel("OK");
		  add(ok, new GridBagConstraintsD(this, 0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 20, 8, 10), 41, 4));
		  ok.setBackground(Color.lightGray);
		  ok.setBounds(53,84,72,27);
		 cancel.setLabel("Cancel");
		 add(cancel, new GridBagConstraintsD(this, 2, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 10, 8, 20), 19, 4));
		 cancel.setBackground(Color.lightGray);
		 cancel.setBounds(145,84,72,27);
	   
		setSize(273,119);
		// pack replaces the setSize result with the layout's preferred size, so the constraints'
		// insets and padding decide the final size.
		pack();
		setResizable(false);
		try {
		 // Prefills the login with the JVM's user.name; if a security manager denies reading it,
		 // the field stays empty.
		 String name = System.getProperties().getProperty("user.name");
		  usernameField.setText(name);
		} catch (SecurityException sec) { // the user name may not be readable
		}
		passwordField.requestFocus();

		//{{REGISTER_LISTENERS
		SymAction lSymAction = new SymAction();
		usernameField.addActionListener(lSymAction);
		passwordField.addActionListener(lSymAction);
		ok.addActionListener(lSymAction);
		cancel.addActionListener(lSymAction);
		addWindowListener(new SymWindow(this));
		//}}
	}


	/**
	 * Positions centrally the dialog in the owner frame.
	 *
	 * @param show boolean to show or hide the Dialog.
	 */ 


   
	public void setVisible(boolean show) {
	   if (show) {
	   // center the dialog in the frame
		Rectangle r = getParent().getBounds();
		Rectangle d = getBounds();
		// Centers over the parent: a parent at (100,100) sized 400x300 and a 273x119 dialog give x
		// = 100+127/2 = 163 and y = 100+181/2 = 190.
		setLocation(r.x + (r.width - d.width)/2, 
					r.y + (r.height - d.height)/2);
		}
		super.setVisible(show);
     }
	 
   
 
	/**
	 * Close the dialog.
	 */ 

	void cancel_Clicked() {
		setVisible(false);
    }


 
	/**
	 * Generate the signature with the username and password.
	 */ 

	void ok_Clicked() {
	// user and password
		String username = usernameField.getText();
		// An empty login leaves signature null, so signature returns null just as it does for
		// Cancel.
		if (!username.equals("")) {
			try {
				address = InetAddress.getLocalHost();
			} catch (UnknownHostException e) {
				System.out.println("Unable to determine local host");
				// Without a local address no Signature can be built, so the dialog closes with
				// signature still null.
				setVisible(false);
				dispose();
				return;
			}

			System.out.println("Login: " + username);
		  
			System.out.println("Host:  " + address.getHostName());
			String pass = passwordField.getText();
			// An empty password picks the two-argument Signature, leaving its password null;
			// Signature.equals skips the password check when such a signature is the receiver.
			if (pass.equals(""))
				signature = new Signature(address, username);
			else
				signature = new Signature(address, username, pass);
		} 
	// close the dialog
		setVisible(false);
    }
	 


	/**
	 * Fetch the signature.
	 * 
	 * @return  a signature.
	 */  

	private Signature getSignature() { return signature; }
  
  
   
	//{{DECLARE_CONTROLS
	    Label ULabel = new Label();
		Label PLabel = new Label();
		TextField usernameField = new TextField(10);
		TextField passwordField = new TextField(10);
		Button ok = new Button();
		Button cancel = new Button();
	//}}
  

	private InetAddress address;
	private Signature signature;

    
	class SymAction implements ActionListener
{
	public void actionPerformed(ActionEvent event)
	{
	Object object = event.getSource();
	// Enter in the login field only moves focus; Enter in the password field submits the same way
	// the OK button does.
	if (object == usernameField)
		passwordField.requestFocus();
	else if (object == passwordField || object == ok)
		ok_Clicked();
	else if (object == cancel)
		cancel_Clicked();
	}
}

   
	
static class SymWindow extends WindowAdapter
{
	public void windowClosing(WindowEvent event)
	{
		Object object = event.getSource();
	// Acts only when the event comes from the dialog this adapter was built for.
	if (object == owner)
		owner.AccessDialog_WindowClosed(event);
	}

	 SymWindow(AccessDialog adaptee)
	{

		owner = adaptee;
	}

	private AccessDialog owner;
}

    void AccessDialog_WindowClosed(WindowEvent event)
{
	// Hiding first lets the blocked setVisible(true) in signature return; dispose then frees the
	// native window.
	setVisible(false);
	dispose();
}

    
	static class GridBagConstraintsD extends GridBagConstraints
	{
		private AccessDialog owner;
		public GridBagConstraintsD(AccessDialog parent, int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady)
		{
			owner = parent;
			// Copies each argument into the inherited GridBagConstraints field of the same name,
			// so each control's constraints fit in one call.
			this.gridx = gridx;
			this.gridy = gridy;
			this.gridwidth = gridwidth;
			this.gridheight = gridheight;
			this.weightx = weightx;
			this.weighty = weighty;
			this.anchor = anchor;
			this.fill = fill;
			this.insets = insets;
			this.ipadx = ipadx;
			this.ipady = ipady;
		}
	}
}
