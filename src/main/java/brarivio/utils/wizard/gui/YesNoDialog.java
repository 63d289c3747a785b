package brarivio.utils.wizard.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import symantec.itools.multimedia.ImageViewer;

/**
 * Modal dialog asking the user a yes/no question, optionally with a cancel button.
*/
public class YesNoDialog extends Dialog implements ActionListener
{
	/*
	  Listens for the window being closed.
	 */
	static class Window extends WindowAdapter
	{
		/**
		 * Only window events whose source is this dialog are treated as a cancel.
		 */
		private YesNoDialog owner;
		@Override
		public void windowClosing(WindowEvent e)
		{
			// closing the dialog window counts as cancel
			if(e.getSource() == owner) owner.cancel();
		}

		Window(YesNoDialog owner)
		{
			this.owner = owner;
		}
	}
	///////////////////////////////////////////////////////////////////////
	/// the following constants are returned by getResult()//////////////
	///////////////////////////////////////////////////////////////////////

	// the user pressed the "YES" button
	public final static int YES = 1;
	// the user pressed the "NO" button
	public final static int NO = 2;
	// the user pressed the "CANCEL" button
	public final static int CANCEL = 3;

	// contain the result status - either YES, NO or CANCEL (-1 while unanswered)
	int result = -1;

	// contain this dialog question

	String question = "---";

	// true if the dialog should have a cancel button
	boolean hasCancel = true;

	// declaration of the question panel
	Panel panel_question;
	// declaration of the question image
	ImageViewer image_question;
	// declaration of the buttons panel
	Panel panel_buttons;
	// declaration of the Yes button
	Button button_yes;
	// declaration of the No button
	Button button_no;
	// declaration of the Cancel button
	Button button_cancel;
	// declaration of the question label
	MultiLineLabel label_question;

	// shows the dialog if not yet answered and returns the result
	public int getResult()
	{
		// A modal dialog blocks in setVisible(true) until it is hidden, so result is set by the
		// time this returns. Once the user has answered, later calls return the stored answer
		// without showing the dialog again.
		if(result == -1)
			setVisible(true);
		return result;
	}

	// make this dialog disappear
	void abort()
	{
		setVisible(false);
		// After dispose() the peer is gone, and showing the dialog again would run addNotify() and
		// rebuild all of its components.
		dispose();
	}


	// the user pressed YES
	void yes()
	{
		result = YES;
		abort();
	}

	// the user pressed NO
	void no()
	{
		result = NO;
		abort();
	}

	// the user pressed CANCEL
	void cancel()
	{
		result = CANCEL;
		abort();
	}



	/**
	 * Constructor for initializing the dialog according to the entered parameters.
	 * @param owner The parent frame
	 * @param question The question to show
	 */
	public YesNoDialog(Frame owner,String question)
	{
		// The dialog is modal, and getResult() depends on that to block until an answer is given.
		super(owner,true); // this is a modal dialog
		this.question = question;
		// By default the dialog offers yes, no and cancel.
		hasCancel = true;
	}

	public YesNoDialog(Frame owner,String question, boolean hasCancel)
	{
		this(owner,question);
		this.hasCancel = hasCancel;
	}

	/**
	 * The components are built here rather than in the constructor, because getInsets() only
	 * returns real values once the peer exists after super.addNotify().
	 */
	public void addNotify()
	{
		// Next, call the superclass addNotify method
		super.addNotify();
		setLayout(new BorderLayout(0,4));
		// This size is provisional: setVisible(true) calls pack(), which replaces it with the
		// preferred size.
		setSize(getInsets().left+getInsets().right+480,getInsets().top+getInsets().bottom+75);
		panel_question = new Panel();
		panel_question.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		panel_question.setBounds(getInsets().left,getInsets().top,480,42);
		add("Center", panel_question);
		image_question = new ImageViewer();
		image_question.setBounds(5,5,37,36);
		panel_question.add(image_question);
		try {image_question.setImageURL(
			ClassLoader.getSystemResource("brarivio/utils/wizard/images/question.gif")); } catch (Exception e) {}
		label_question = new MultiLineLabel("text");
		label_question.setBounds(5,5,32,23);
		panel_question.add(label_question);
		panel_buttons = new Panel();
		panel_buttons.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		panel_buttons.setBounds(getInsets().left,getInsets().top+42,480,33);
		add("South",panel_buttons);
		button_yes = new Button("yes");
		button_yes.setBounds(179,5,33,23);
		panel_buttons.add(button_yes);
		button_no = new Button("no");
		button_no.setBounds(198,5,28,23);
		panel_buttons.add(button_no);
		button_cancel = new Button("cancel");
		button_cancel.setBounds(215,5,50,23);
		panel_buttons.add(button_cancel);
		setTitle("BRARIVIO Component Builder");


		// The question text is applied here, so a question set after the constructor still shows
		// if it is set before the dialog is first displayed.
		label_question.setLabel(question);

		button_cancel.addActionListener(this);
		button_cancel.setActionCommand("cancel");
		button_yes.addActionListener(this);
		button_yes.setActionCommand("yes");
		button_no.addActionListener(this);
		button_no.setActionCommand("no");
		// The cancel button is always created and wired up, then removed from the panel when it is
		// not wanted. Closing the window still returns CANCEL.
		if(!hasCancel) {panel_buttons.remove(button_cancel);}

		// Closing the window maps to cancel(), so result is never left at -1 once the dialog has
		// been dismissed.
		addWindowListener(new Window(this));
	}

	/**
	 * General listener for the modal dialog that will listen to the buttons: yes, no and cancel
	 */
	public void actionPerformed (ActionEvent e)
	{
		String action = e.getActionCommand();
		// These strings must match the action commands set in addNotify(); any other command is
		// ignored.
		if("yes".equals(action)) {yes();}
		else if("no".equals(action)) {no();}
		else if("cancel".equals(action)) {cancel();}
	}

	/**
	 * The function displays the dialog centered over its parent.
	 */
	public void setVisible(boolean b)
	{
		if (b)
		{
			// pack() runs first so that the dialog's own size is final before it is centred.
			pack();
			Rectangle parentBounds =  getParent().getBounds();
			Rectangle myBounds = getBounds();
			// For example, a parent at x=100 with width 800 and a dialog 480 wide gives x = 100 +
			// 160 = 260. If the dialog is wider than its parent, x falls to the left of the
			// parent.
			int x = parentBounds.x + (parentBounds.width - myBounds.width)/2;
			int y = parentBounds.y + (parentBounds.height - myBounds.height)/2;
			setLocation(x,y);
		}
		super.setVisible(b);
	}

}
