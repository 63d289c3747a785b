/*
 * Main IOShell window. It builds a location bar and card-layout panels for waiting, errors and an
 * empty state, asks for an access signature, then hands connections to an Organizer. Connecting
 * shows the wait card and calls Organizer.connect. On success it shows the console card with the
 * address locked and the button relabeled disconnect; on failure it shows the error card. The
 * button's label doubles as connection state, since the action listener reads it to choose between
 * connect and disconnect. The Organizer calls back limitInteraction and enlargeInteraction to
 * match the session kind.
 */
package brarivio.ioshell.ui;

import brarivio.BrarivioProperties;
import brarivio.ioshell.Organizer;
import brarivio.isl.RISLInterface;
import brarivio.security.AccessDialog;
import brarivio.security.Signature;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Browser extends ISL_Frame implements RISLInterface {

	private Organizer org;
	private Signature sig;

	/**
	 * Card keys for main_panel's CardLayout; show finds cards by these exact strings.
	 */
	private final String ISL_CONSOLE = "ISL console";
	private final String WAIT_PANEL = "Please Wait";
	private final String ERROR_PANEL = "Error Panel";
	private final String EMPTY_PANEL = "Empty Panel";

	public void init(String[] args) {

		// Must run first, because main_panel, used below, is not created in this class.
		super.init();
		setTitle("Not Connected");

		location = new Label("Location: ");

		add(location, this, 0, 3, 1, 0.0, 0.0, GridBagConstraints.NONE, null);

		address = new TextField();
		address.setBounds(46, 53, 393, 21);

		add(address, this, 1, 3, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, null);

		connect = new Button("connect");
		connect.setBounds(444, 53, 60, 25);

		add(connect, this, 2, 3, 1, 0.0, 0.0, GridBagConstraints.NONE, new Insets(0, 5, 0, 5));

		/* Browser panels */

		pls_wait_panel = new Panel();

		pls_wait_panel.setLayout(new BorderLayout(0, 0));
		pls_wait_panel.setBounds(0, 0, 238, 182);
		pls_wait_panel.setForeground(Color.black);
		pls_wait_panel.setBackground(new Color(32960));

		main_panel.add(WAIT_PANEL, pls_wait_panel);

		// connect2 replaces this text with the target URL before the wait card is shown.
		pls_wait_name = new Label("rmi://server:8087/ISL-Server", Label.CENTER);
		pls_wait_name.setBounds(0, 33, 238, 116);
		pls_wait_name.setFont(new Font("Helvetica", Font.BOLD, 20));
		pls_wait_name.setForeground(Color.red);
		pls_wait_panel.add("Center", pls_wait_name);

		pls_wait1 = new Label("connecting to", Label.CENTER);
		pls_wait1.setBounds(0, 0, 238, 33);
		pls_wait1.setFont(new Font("Helvetica", Font.BOLD, 20));
		pls_wait1.setForeground(Color.white);
		pls_wait_panel.add("North", pls_wait1);

		pls_wait3 = new Label("Please Wait...", Label.CENTER);
		pls_wait3.setBounds(0, 145, 238, 33);
		pls_wait3.setFont(new Font("Helvetica", Font.BOLD, 20));
		pls_wait3.setForeground(Color.white);
		pls_wait_panel.add("South", pls_wait3);

		// EMPTY PANEL
		Panel emptyPanel = new Panel();
		emptyPanel.setBackground(Color.blue);
		main_panel.add(EMPTY_PANEL, emptyPanel);


		error_panel = new Panel();

		error_panel.setLayout(new BorderLayout(0, 0));
		error_panel.setBounds(338, 0, 169, 285);
		error_panel.setBackground(Color.blue);

		main_panel.add(ERROR_PANEL, error_panel);

		error1 = new Label("ERROR!", Label.CENTER);
		error1.setBounds(0, 0, 169, 33);
		error1.setFont(new Font("Courier", Font.BOLD, 22));
		error1.setForeground(Color.white);
		error_panel.add("North", error1);

		error_location = new Label("----------", Label.CENTER);
		error_location.setBounds(0, 33, 169, 252);
		error_location.setFont(new Font("Courier", Font.BOLD, 22));
		error_location.setForeground(Color.red);
		error_panel.add("Center", error_location);

		error_name = new Label("General Failure", Label.CENTER);
		error_name.setBounds(0, 66, 169, 252);
		error_name.setFont(new Font("Courier", Font.BOLD, 22));
		error_name.setForeground(Color.red);
		error_panel.add("South", error_name);

		// The cast relies on main_panel using a CardLayout, since each card switch goes through
		// it.
		CardLayout lay = (CardLayout) main_panel.getLayout();

		// show empty panel by default
		lay.show(main_panel, EMPTY_PANEL);

		/* ------------------------------- */

		// Setup QuitBox according to this ISLConsole
		theQuitBox = new QuitBox(this);

		// Get signature for access control
		sig = AccessDialog.signature(this, "Welcome to IOShell!");

		// Check if login cancelled
		if (sig == null) {
			// A null signature means login was cancelled; the shell exits with status 0.
			System.out.println("IOShell error: unable to login ... exiting");
			System.exit(0);
		}

		// The Organizer exists only once a signature does. Its init parses args and may exit on a
		// bad option.
		organize(args, sig);

		// Show console
		this.setVisible(true);

		// A -connect argument makes this non-empty, so the shell connects at startup; otherwise
		// disconnect resets the location bar to its idle state.
		String url = org.getURL();

		if (url.equals("")) {
			disconnect();
		} else {
			address.setText(url);
			connect2(url);
		}

		// Listeners are attached only after the startup connect, so user actions cannot start a
		// second connection during it.
		Action act = new Action();

		address.addActionListener(act);
		connect.addActionListener(act);

		// attach to clear button
		clearButton.addActionListener(act);
	}

	private void connect2(String url) {

		CardLayout lay = (CardLayout) main_panel.getLayout();

		if (url != null) {
			pls_wait_name.setText(url); // change the location in the wait screen
			lay.show(main_panel, WAIT_PANEL); // show wait panel
		}

		// The frame now is busy
		setEnabled(false);

		// Start connection process
		try {
			// Runs synchronously while the frame is disabled, so no other connect can be started
			// from the UI until it returns.
			org.connect(url);
		} catch (Exception e) {
			setTitle("Error");
			error_name.setText("Location not found");
			error_location.setText(url); // show the failed location in the error screen
			// limitInteraction leaves inputLine alone, so it is disabled separately. The button
			// keeps its connect label and the address stays editable for a retry.
			limitInteraction();
			inputLine.setEnabled(false);

			lay.show(main_panel, ERROR_PANEL); // show error panel
			// The frame must be re-enabled before the early return, or it stays locked.
			setEnabled(true);

			return;
		}

		// connection successful
		setTitle(url);

		// Action reads this label to route the next click to disconnect.
		connect.setLabel("disconnect");
		address.setEnabled(false);
		doLayout();
		setEnabled(true);

		lay.show(main_panel, ISL_CONSOLE); // show console panel
		inputLine.setEnabled(true);
		inputLine.requestFocus();
	}

	private void disconnect() {

		setTitle("Not Connected");

		try {
			// Errors are only printed; the location bar is reset either way.
			org.disconnect();
		} catch (Exception e) {
			System.err.println("Unrecoverable Error - Can't disconnect because of: ");
			System.err.println("\t" + e.getMessage());
		}

		address.setEnabled(true);
		address.requestFocus();
		connect.setLabel("connect");
		inputLine.setEnabled(false);
		doLayout();
	}

	public void quit() {
		this.setVisible(false);
		// Hides the window first, then ends the session before the process exits.
		disconnect();
		System.exit(0);
	}

	class Action implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			// For the TextField this is its text; for a Button it defaults to the label, which is
			// what the connect and disconnect tests match.
			String ac = e.getActionCommand();

			if (source == address) {
				// Pressing Enter in the address field connects to the typed text.
				connect2(ac);
			} else if (source == connect && ac.equals("connect")) {
				connect2(address.getText());
			} else if (source == connect && ac.equals("disconnect")) {
				disconnect();
			} else if (source == clearButton) {
				CardLayout lay = (CardLayout) main_panel.getLayout();
				doLayout();
				setEnabled(true);

				lay.show(main_panel, ISL_CONSOLE); // show console panel
				inputLine.setEnabled(true);
				inputLine.requestFocus();
			}
		}
	}

	/**
	 * Called by Organizer when a remote object is connected and by connect2 on failure.
	 */
	public void limitInteraction() {
		viewButton.setEnabled(false);
		loadButton.setEnabled(false);
		open.setEnabled(false);
	}

	/**
	 * Unlike limitInteraction, this also re-enables inputLine.
	 */
	public void enlargeInteraction() {
		viewButton.setEnabled(true);
		loadButton.setEnabled(true);
		open.setEnabled(true);
		inputLine.setEnabled(true);
	}

	private void organize(String[] args, Signature sig) {
		// The Organizer constructor starts the local evaluator, so this must precede any connect
		// or disconnect.
		org = new Organizer(this, sig);
		org.init(args);
	}

	public static void main(String[] argv) {
		BrarivioProperties.printCopyrightMessage(System.err);

		Browser ioShell = new Browser();
		ioShell.init(argv);
	}

	// Location bar
	Label location;
	/**
	 * Editable only while disconnected; connect2 disables it on success.
	 */
	TextField address;
	Button connect;

	// Local GUI values
	Label addressLabel;

	// Wait Panel
	Panel pls_wait_panel;
	/**
	 * Shows the URL being connected to on the wait card.
	 */
	Label pls_wait_name;
	Label pls_wait1;
	Label pls_wait3;

	// Error Panel
	Panel error_panel;
	Label error1;
	Label error_name;
	/**
	 * Shows the location that failed, set by connect2.
	 */
	Label error_location;
}
