/*
 * Shows a title and a read-only message in red on white, with a single OK button, centred over the
 * parent frame. The four-argument constructor stores the text and then builds the components
 * through addNotify, which copies message into the text area as its last step. OK and the window's
 * close box both hide and dispose the dialog. When the dialog is modal, setVisible(true) blocks
 * its caller until the dialog is closed.
 */
package brarivio.utils.brarivioManager;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MessageDlg extends Dialog {
    
    TextArea textArea;
    Button OK;
    /**
     * The text shown in the text area. It stays null unless the four-argument constructor assigns
     * it.
     */
    private String message;

    static class Window extends WindowAdapter {
        private MessageDlg owner;
    
	Window(MessageDlg _owner){
            owner = _owner;
        }
	

        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
    
	    if(object == owner)
		owner.Dialog1_WindowClosing(event);
	}
    }
    
    class Action implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
    
	    if(object == OK)
	        OK_Clicked(event);
	}
    }
    
    void OK_Clicked(ActionEvent event) {
	setVisible(false);
	dispose();
    }
    
    void Dialog1_WindowClosing(WindowEvent event) {
	setVisible(false);
	dispose();
    }
    
    public MessageDlg(Frame parent, boolean modal) {
        super(parent, modal);
    }
    
    public void addNotify() {
	super.addNotify();
        setLayout(new GridBagLayout());
        setVisible(false);
        setSize(468,179);
        
	textArea = new TextArea();
        textArea.setEditable(false);
        textArea.setBounds(0,0,468,132);
	textArea.setFont(new Font("Dialog", Font.PLAIN, 14));
	textArea.setForeground(Color.red);
	textArea.setBackground(Color.white);

	GridBagConstraints textConstraints = new GridBagConstraints();
	    	    textConstraints.gridx = 0;
	    	    textConstraints.gridy = 0;
		    textConstraints.gridwidth = 2;
    	    	    textConstraints.weightx = 1.000000;
            	    textConstraints.weighty = 1.000000;
		    textConstraints.fill = GridBagConstraints.BOTH;
		    textConstraints.insets = new Insets(0,0,0,0);
		    // Negative internal padding makes the text area 32 pixels narrower and 48 pixels
		    // shorter than its preferred size. fill BOTH then lets it grow into any extra space.
		    textConstraints.ipadx = -32;
		    textConstraints.ipady = -48;

	((GridBagLayout)getLayout()).setConstraints(textArea, textConstraints);
        add(textArea);

	OK = new Button();
	OK.setLabel("OK");
	OK.setBounds(198,144,72,29);
	GridBagConstraints okConstraints = new GridBagConstraints();
	    	    okConstraints.gridx = 0;
	    	    okConstraints.gridy = 1;
	    	    okConstraints.fill = GridBagConstraints.NONE;
		    // The 198-pixel left inset pushes the button to the right within column 0.
		    okConstraints.insets = new Insets(12,198,6,0);
		    okConstraints.ipadx = 41;
		    okConstraints.ipady = 6;
	((GridBagLayout)getLayout()).setConstraints(OK, okConstraints);
        add(OK);


        pack();
        setResizable(false);
        addWindowListener(new Window(this));
       
        Action action = new Action();
        OK.addActionListener(action);

	//now fill the text
	textArea.setText(message);
    }
    
    public MessageDlg(Frame parent, 
		      String title, 
		      String text,
		      boolean modal) {
	this(parent, modal);
        setTitle(title);
	// This must come before addNotify, which reads message as its final step.
	this.message = text;

	addNotify();
    }
    
    public MessageDlg(Frame parent, 
		      String title, 
		      boolean modal) {
	// This form sets no text and does not call addNotify itself, so the components are built when
	// AWT calls addNotify as the dialog is first shown.
	this(parent, modal);
        setTitle(title);
    }
    
    public void setVisible(boolean b) {
	if(b) {
	    // Get the bounds of the parent
 	    Rectangle r = getParent().getBounds();
	    Rectangle s = getBounds();
    
	    // Position the dialog relative to the frame
	    setLocation(r.x + (r.width - s.width) / 2,
                        r.y + (r.height - s.height) / 2);
	}
    
	super.setVisible(b);
    }

}
