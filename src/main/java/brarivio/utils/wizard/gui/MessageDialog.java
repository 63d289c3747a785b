/*
 * Shows a modal dialog with a picture, a message and an OK button, and closes it when OK is
 * pressed or the window's close control is used. The constructors only record the parent, title,
 * message and image resource. The controls are built in addNotify, which AWT runs when the peer is
 * created, for example by the pack call in setVisible, so the values the constructors set are in
 * place before the layout reads them. Both ways of closing end in abort, which hides and then
 * disposes the dialog.
 */
package brarivio.utils.wizard.gui;

import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.net.URL;

public class MessageDialog extends java.awt.Dialog
        implements ActionListener {

    /**
     * Title shown once addNotify finishes. The constructors that take a title replace it, and it
     * overrides the fixed title set just before it in addNotify.
     */
    String title = "BRARIVIO COMPONENT BUILDER";
    /**
     * Picture location. It is null when ClassLoader.getSystemResource finds no resource with the
     * requested name.
     */
    URL image_url;
    String message = "";

    static class Window
            extends java.awt.event.WindowAdapter {
        private MessageDialog owner;

        public void windowClosing(java.awt.event.WindowEvent event) {
            // Only a close request from the dialog this listener was built for leads to abort.
            if (event.getSource() == owner) {
                owner.abort();
            }
        }


        Window(MessageDialog owner) {
            super();
            this.owner = owner;
        }
    }


    //{{DECLARE_CONTROLS
    symantec.itools.multimedia.ImageViewer imageViewer;
    java.awt.Label label_message;
    java.awt.Button button_ok;
    //}}

    public void addNotify() {
        super.addNotify();

        java.awt.GridBagLayout thisLayout = new java.awt.GridBagLayout();
        setLayout(thisLayout);
        setVisible(false);
        setSize(396, 279);
        //{{INIT_CONTROLS
        imageViewer = new symantec.itools.multimedia.ImageViewer();
        imageViewer.setBounds(0, 64, 10, 10);
        java.awt.GridBagConstraints imageConstraints;
        imageConstraints = new java.awt.GridBagConstraints();
        imageConstraints.gridx = 0;
        imageConstraints.gridy = 0;
        imageConstraints.weightx = 1.0;
        imageConstraints.weighty = 1.0;
        imageConstraints.fill = java.awt.GridBagConstraints.NONE;
        imageConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) getLayout()).setConstraints(imageViewer, imageConstraints);
        add(imageViewer);
        label_message = new java.awt.Label("text");
        label_message.setBounds(0, 58, 32, 23);
        java.awt.GridBagConstraints labelConstraints;
        labelConstraints = new java.awt.GridBagConstraints();
        labelConstraints.gridx = 1;
        labelConstraints.gridy = 0;
        labelConstraints.weightx = 1.0;
        labelConstraints.weighty = 1.0;
        labelConstraints.anchor = java.awt.GridBagConstraints.WEST;
        labelConstraints.fill = java.awt.GridBagConstraints.BOTH;
        labelConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) getLayout()).setConstraints(label_message, labelConstraints);
        add(label_message);
        button_ok = new java.awt.Button();
        button_ok.setLabel("OK");
        button_ok.setBounds(174, 128, 48, 23);
        java.awt.GridBagConstraints buttonConstraints;
        buttonConstraints = new java.awt.GridBagConstraints();
        buttonConstraints.gridx = 0;
        buttonConstraints.gridy = 1;
        buttonConstraints.gridwidth = 2;
        buttonConstraints.weightx = 1.0;
        buttonConstraints.weighty = 1.0;
        buttonConstraints.fill = java.awt.GridBagConstraints.NONE;
        buttonConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) getLayout()).setConstraints(button_ok, buttonConstraints);
        add(button_ok);
        //}}

        setTitle("BRARIVIO GUI Builder");
        // Any exception from setting the image is ignored, so the rest of the dialog is still laid
        // out and shown without a picture.
        try {
            imageViewer.setImageURL(image_url);
        } catch (Exception e) {
        }

        // Replace the single-line label with a multi-line one in the same grid cell
        java.awt.GridBagConstraints c = thisLayout.getConstraints(label_message);
        // The single-line label is only a placeholder: its grid constraints are copied before
        // removal, so the multi-line label takes the same cell beside the image.
        remove(label_message);
        MultiLineLabel messageLabel = new MultiLineLabel(message, java.awt.Label.LEFT);
        thisLayout.setConstraints(messageLabel, c);
        add(messageLabel);

        setTitle(title);
        // pack resizes the dialog to the preferred sizes of the image, message and button, so the
        // earlier setSize only holds until this point.
        pack();
        addWindowListener(new Window(this));
        button_ok.setActionCommand("ok");
        button_ok.addActionListener(this);
    }

    /**
     * Base constructor: it makes the dialog modal and chooses the default picture. The other
     * constructors chain to it and then replace fields.
     */
    public MessageDialog(java.awt.Frame parent) {
        super(parent, true);
        image_url = ClassLoader.getSystemResource(
                "brarivio/utils/wizard/images/x.gif");
    }

    public MessageDialog(String title, String message) {
        this(new java.awt.Frame(), title, message);
    }

    public MessageDialog(java.awt.Frame parent, String title, String message) {
        this(parent);
        this.title = title;
        this.message = message;
    }

    /**
     * The image URL is set after the chained constructor runs, so it replaces the default picture.
     * For example, "y.gif" gives "brarivio/utils/wizard/images/y.gif".
     */
    public MessageDialog(java.awt.Frame parent, String title, String message, String gif_file) {
        this(parent, title, message);
        image_url = ClassLoader.getSystemResource(
                "brarivio/utils/wizard/images/" + gif_file);

    }

    /**
     * Packs first so the bounds reflect the content, then centres on the parent. Example: a parent
     * at (100,100) sized 800x600 and a dialog of 400x200 give the location (300,300).
     */
    public void setVisible(boolean mode) {
        if (mode) {
            pack();
            Rectangle pr = getParent().getBounds();
            Rectangle tr = getBounds();
            setLocation(pr.x + (pr.width - tr.width) / 2,
                    pr.y + (pr.height - tr.height) / 2);
        }
        super.setVisible(mode);
    }

    void abort() {
        setVisible(false);
        dispose();
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {

        // Only the "ok" command set in addNotify closes the dialog.
        if ("ok".equals(event.getActionCommand())) {
            abort();
        }
    }
}
