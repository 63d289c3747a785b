/*
 * Asks for a URL and a site AMB name, then links the given VicinityItem to that remote site. On OK
 * it calls VicinityItem.link with the two texts and asks the parent BrarivioManager's tree to
 * build a branch for the RemoteSiteItem it returns. Any exception from either step is shown in a
 * modal MessageDlg instead. Every way out of the dialog hides and disposes it, and setVisible
 * centres the dialog over its parent.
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

public class LinkDlg extends Dialog {
    
    Label label5;
    TextField brarivioURL;
    Button cancel;
    Button ok;
    Label label6;
    TextField siteAmbName;
    /**
     * The item that performs the link; the constructor sets it once and only ok_Clicked uses it.
     */
    private VicinityItem vicinityItem;

    static class Window extends WindowAdapter {
        private LinkDlg owner;
    
	Window(LinkDlg _owner){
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
	// If link throws, createBranch is skipped and this dialog is still visible behind the error
	// message. If createBranch throws, link has already returned its item.
	try {
	    //create the new item
	    RemoteSiteItem remoteSiteItem = 
		vicinityItem.link(brarivioURL.getText(),
				  siteAmbName.getText());

	    // Hidden before the tree branch is built. The parent must be the BrarivioManager frame,
	    // because it is cast to get the tree.
	    setVisible(false);
	    //create its branch
	    ((BrarivioManager)getParent()).getBrarivioTree().createBranch(remoteSiteItem,
								    false);
	}
	catch (Exception ex) {
	    // ex.toString() gives the exception's class name followed by its message, if it has one.
	    MessageDlg msg = new MessageDlg((Frame)getParent(),
					    "Link Error",
					    ex.toString(),
					    true);
	    msg.setVisible(true);
	}
	// This runs on both paths. A modal MessageDlg blocks until it is closed, so the dialog is
	// disposed only after the user dismisses the error.
	dispose();
    }

    
    void Dialog1_WindowClosing(WindowEvent event) {
	setVisible(false);
	dispose();
    }
    
    public LinkDlg(VicinityItem _vicinityItem, 
		   Frame parent, 
		   boolean modal) {
        super(parent, modal);
	vicinityItem = _vicinityItem;
	// Builds the components right away, so the fields exist before the dialog is shown.
	addNotify();
    }
    
    public void addNotify() {
        super.addNotify();
        setLayout(new GridBagLayout());
        setVisible(false);
        // pack() later replaces this size with the layout's preferred size, and GridBagLayout also
        // overrides the setBounds calls below.
        setSize(360,117);
        

	label5 = new Label("URL");
	label5.setBounds(5,7,39,23);
	// No gridx or gridy is set, so both stay RELATIVE. The label therefore takes the first cell of
	// row 0 and the URL field lands just to its right, spanning 5 columns. Rows 2 and 3 are placed
	// explicitly, and row 1 stays empty.
	GridBagConstraints urlLabelConstraints = new GridBagConstraints();
    	    	    urlLabelConstraints.weightx = 1.000000;
            	    urlLabelConstraints.weighty = 1.000000;
		    urlLabelConstraints.anchor = GridBagConstraints.WEST;
		    urlLabelConstraints.fill = GridBagConstraints.NONE;
		    urlLabelConstraints.insets = new Insets(0,5,0,0);
	((GridBagLayout)getLayout()).setConstraints(label5, urlLabelConstraints);
        add(label5);

	brarivioURL = new TextField();

	// This default can be edited by the user and is passed to link as typed.
	brarivioURL.setText("rmi://localhost/hom2");

        brarivioURL.setBounds(161,7,193,23);
	GridBagConstraints urlConstraints = new GridBagConstraints();
    	    	    urlConstraints.gridwidth = 5;
    	    	    urlConstraints.weightx = 1.000000;
            	    urlConstraints.weighty = 1.000000;
		    urlConstraints.anchor = GridBagConstraints.EAST;
	    	    urlConstraints.fill = GridBagConstraints.HORIZONTAL;
	    	    urlConstraints.insets = new Insets(0,0,0,5);
	((GridBagLayout)getLayout()).setConstraints(brarivioURL, urlConstraints);
        add(brarivioURL);

        
	cancel = new Button();
	cancel.setLabel("Cancel");
	cancel.setBounds(228,88,63,23);
	GridBagConstraints cancelConstraints = new GridBagConstraints();
	    	    cancelConstraints.gridx = 1;
	    	    cancelConstraints.gridy = 3;
    	    	    cancelConstraints.weightx = 1.000000;
            	    cancelConstraints.weighty = 1.000000;
	    	    cancelConstraints.anchor = GridBagConstraints.SOUTH;
	    	    cancelConstraints.fill = GridBagConstraints.NONE;
	    	    cancelConstraints.insets = new Insets(0,0,5,0);
		    cancelConstraints.ipadx = 10;
	((GridBagLayout)getLayout()).setConstraints(cancel, cancelConstraints);
        add(cancel);
        

	ok = new Button();
	ok.setLabel("OK");
	ok.setBounds(50,88,61,23);
	GridBagConstraints okConstraints = new GridBagConstraints();
	    	    okConstraints.gridx = 0;
	    	    okConstraints.gridy = 3;
    	    	    okConstraints.weightx = 1.000000;
            	    okConstraints.weighty = 1.000000;
	    	    okConstraints.anchor = GridBagConstraints.SOUTH;
	    	    okConstraints.fill = GridBagConstraints.NONE;
	    	    okConstraints.insets = new Insets(0,0,5,0);
		    // Extra internal width: 30 pixels for OK and 10 for Cancel, each added to the button's
		    // preferred width.
		    okConstraints.ipadx = 30;
	((GridBagLayout)getLayout()).setConstraints(ok, okConstraints);
        add(ok);
        

	label6 = new Label("Site AMB Name");
	label6.setBounds(5,44,99,23);
	GridBagConstraints ambLabelConstraints = new GridBagConstraints();
    	    	    ambLabelConstraints.gridx = 0;
	    	    ambLabelConstraints.gridy = 2;
    	    	    ambLabelConstraints.weightx = 1.000000;
            	    ambLabelConstraints.weighty = 1.000000;
		    ambLabelConstraints.anchor = GridBagConstraints.WEST;
		    ambLabelConstraints.fill = GridBagConstraints.NONE;
		    ambLabelConstraints.insets = new Insets(0,5,0,0);
	((GridBagLayout)getLayout()).setConstraints(label6, ambLabelConstraints);
        add(label6);


	siteAmbName = new TextField();

	siteAmbName.setText("rmSite");

        siteAmbName.setBounds(161,44,193,23);
	GridBagConstraints ambNameConstraints = new GridBagConstraints();
	    	    ambNameConstraints.gridx = 1;
	    	    ambNameConstraints.gridy = 2;
    	    	    ambNameConstraints.gridwidth = 5;
    	    	    ambNameConstraints.weightx = 1.000000;
            	    ambNameConstraints.weighty = 1.000000;
		    ambNameConstraints.anchor = GridBagConstraints.WEST;
	    	    ambNameConstraints.fill = GridBagConstraints.HORIZONTAL;
	    	    ambNameConstraints.insets = new Insets(0,0,0,5);
	((GridBagLayout)getLayout()).setConstraints(siteAmbName, ambNameConstraints);
        add(siteAmbName);


	setTitle("Link Another Site");
        pack();
        setResizable(false);
        addWindowListener(new Window(this));
       
        Action action = new Action();
        ok.addActionListener(action);
        cancel.addActionListener(action);
    }
    
    public LinkDlg(VicinityItem vicinityItem,
		   Frame parent, 
		   String title, 
		   boolean modal) {
	this(vicinityItem, parent, modal);
        // Replaces the "Link Another Site" title that addNotify set.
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
