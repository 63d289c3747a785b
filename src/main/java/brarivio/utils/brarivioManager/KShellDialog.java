/*
 * Collects a host name and an object manager name and, on OK, starts the KShell tool with them as
 * its two arguments. The constructor builds the components through addNotify. addNotify lays them
 * out in a GridBagLayout, gives both buttons one shared Action listener and adds a Window adapter
 * for the close box. OK, Cancel and closing the window all hide and dispose the dialog, but only
 * OK launches anything. setVisible centres the dialog over its parent each time it is shown.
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

public class KShellDialog extends Dialog {
        
    Label label1;
    TextField hostName;
    TextField homName;
    Label label2;
    Button ok;
    Button cancel;
    BrarivioCom brarivioCom;
    Frame  frame;

    
    /**
     * Being static, it keeps its own reference to the dialog, and it reacts only to closing events
     * whose source is that dialog.
     */
    static class Window extends WindowAdapter {
        private KShellDialog owner;
    
	Window(KShellDialog _owner){
            owner = _owner;
        }
	

        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
	
	    if(object == owner)
		owner.Dialog1_WindowClosing(event);
	}
    }
    
    /**
     * An inner class, so it can compare the event source directly with the ok and cancel fields.
     */
    class Action implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
    
	    if(object == ok)
	        ok_Clicked(event);
	    else if(object == cancel)
	        cancel_Clicked(event);
	}
    }
    
    void cancel_Clicked(ActionEvent event) {
	setVisible(false);
	dispose();
    }
    
    void ok_Clicked(ActionEvent event) {
	// KShell's main gets the host name at index 0 and the object manager name at index 1, exactly
	// as typed, so empty fields pass empty strings.
	String[] args = new String[2];
	args[0] = hostName.getText();
	args[1] = homName.getText();

	//start kShell
	InvokeInThread process = new InvokeInThread("brarivio.utils.kshell.KShell",
						    args,
						    frame);	
	// The tool runs on its own thread, so the dialog closes at once and does not wait for KShell
	// to finish. InvokeInThread reports problems through a MessageDlg over frame.
	process.start();

	//exit setup
	setVisible(false);
	dispose();
    }

    
    void Dialog1_WindowClosing(WindowEvent event) {
	setVisible(false);
	dispose();
    }

    
    public KShellDialog(Frame parent, boolean modal) {
        super(parent, modal);
	// Kept so that the launched tool's message dialogs use the same frame as their parent.
	frame = parent;
	// Called here so that the components exist as soon as the dialog is constructed.
	addNotify();
    }
    
    public void addNotify() {
	super.addNotify();
        setLayout(new GridBagLayout());
        setVisible(false);
        // pack() at the end resizes the dialog to the layout's preferred size, and GridBagLayout
        // places every component itself. This size and the setBounds values below therefore do not
        // decide the final geometry.
        setSize(296,121);
        
	label1 = new Label("Host Name");
	label1.setBounds(10,9,77,23);
	// Labels sit in column 0 of rows 0 and 1, and the text fields start in column 1 and span 10
	// columns. The buttons are in row 4, at columns 0 and 2, and rows 2 and 3 hold nothing. Equal
	// weights of 1 share any extra space evenly among the cells.
	GridBagConstraints hostLabelConstraints = new GridBagConstraints();
	   	    hostLabelConstraints.gridx = 0;
	    	    hostLabelConstraints.gridy = 0;
    	    	    hostLabelConstraints.weightx = 1.000000;
            	    hostLabelConstraints.weighty = 1.000000;
	    	    hostLabelConstraints.anchor = GridBagConstraints.WEST;
	    	    hostLabelConstraints.fill = GridBagConstraints.NONE;
	    	    hostLabelConstraints.insets = new Insets(0,10,0,0);
	((GridBagLayout)getLayout()).setConstraints(label1, hostLabelConstraints);
        add(label1);


	hostName = new TextField();
	// These defaults can be overwritten by the user and are passed to KShell unchanged.
	hostName.setText("localhost");
        hostName.setBounds(179,9,106,23);
    	GridBagConstraints hostNameConstraints = new GridBagConstraints();
	    	    hostNameConstraints.gridx = 1;
	    	    hostNameConstraints.gridy = 0;
		    hostNameConstraints.gridwidth = 10;
    	    	    hostNameConstraints.weightx = 1.000000;
            	    hostNameConstraints.weighty = 1.000000;
	    	    hostNameConstraints.fill = GridBagConstraints.HORIZONTAL;
	    	    hostNameConstraints.insets = new Insets(0,0,0,10);
	((GridBagLayout)getLayout()).setConstraints(hostName, hostNameConstraints);
        add(hostName);

	homName = new TextField();
	homName.setText("hom");
        homName.setBounds(179,48,106,23);
    	GridBagConstraints homNameConstraints = new GridBagConstraints();
	    	    homNameConstraints.gridx = 1;
	    	    homNameConstraints.gridy = 1;
		    homNameConstraints.gridwidth = 10;
    	    	    homNameConstraints.weightx = 1.000000;
            	    homNameConstraints.weighty = 1.000000;
	    	    homNameConstraints.fill = GridBagConstraints.HORIZONTAL;
	    	    homNameConstraints.insets = new Insets(0,0,0,10);
	((GridBagLayout)getLayout()).setConstraints(homName, homNameConstraints);
        add(homName);




	label2 = new Label("Object Manager Name");
	label2.setBounds(10,48,137,23);
	GridBagConstraints homLabelConstraints = new GridBagConstraints();
	   	    homLabelConstraints.gridx = 0;
	    	    homLabelConstraints.gridy = 1;
    	    	    homLabelConstraints.weightx = 1.000000;
            	    homLabelConstraints.weighty = 1.000000;
	    	    homLabelConstraints.anchor = GridBagConstraints.WEST;
	    	    homLabelConstraints.fill = GridBagConstraints.NONE;
	    	    homLabelConstraints.insets = new Insets(0,10,0,0);
	((GridBagLayout)getLayout()).setConstraints(label2, homLabelConstraints);
        add(label2);
        



	ok = new Button();
	ok.setLabel("OK");
	ok.setBounds(59,95,61,23);
	GridBagConstraints okConstraints = new GridBagConstraints();
	    	    okConstraints.gridx = 0;
	    	    okConstraints.gridy = 4;
    	    	    okConstraints.weightx = 1.000000;
            	    okConstraints.weighty = 1.000000;
	    	    okConstraints.anchor = GridBagConstraints.SOUTH;
	    	    okConstraints.fill = GridBagConstraints.NONE;
	    	    okConstraints.insets = new Insets(0,0,2,0);
		    // ipadx adds 30 pixels to OK's preferred width, while Cancel gets 10.
		    okConstraints.ipadx = 30;
	((GridBagLayout)getLayout()).setConstraints(ok, okConstraints);
        add(ok);
        


	cancel = new Button();
	cancel.setLabel("Cancel");
	cancel.setBounds(205,95,63,23);
	GridBagConstraints cancelConstraints = new GridBagConstraints();
	    	    cancelConstraints.gridx = 2;
	    	    cancelConstraints.gridy = 4;
    	    	    cancelConstraints.weightx = 1.000000;
            	    cancelConstraints.weighty = 1.000000;
	    	    cancelConstraints.anchor = GridBagConstraints.SOUTH;
	    	    cancelConstraints.fill = GridBagConstraints.NONE;
	    	    cancelConstraints.insets = new Insets(0,0,2,0);
		    cancelConstraints.ipadx = 10;
	((GridBagLayout)getLayout()).setConstraints(cancel, cancelConstraints);
        add(cancel);



	setTitle("Start KShell ...");
        pack();
        setResizable(false);
        addWindowListener(new Window(this));
       
        Action action = new Action();
        ok.addActionListener(action);
        cancel.addActionListener(action);
    }
    
    public KShellDialog(Frame parent, String title, boolean modal) {
	this(parent, modal);
        // Setting the title after this(...) replaces the "Start KShell ..." title that addNotify
        // set.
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
