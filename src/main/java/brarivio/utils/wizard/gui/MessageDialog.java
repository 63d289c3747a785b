package brarivio.utils.wizard.gui;

import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.net.URL;

/**
 * Modal dialog showing an image beside a message, with a single OK button. The controls are built
 * in addNotify, so title, message and image_url must be set before the first pack or setVisible.
 */
public class MessageDialog extends java.awt.Dialog
        implements ActionListener {

    String title = "BRARIVIO COMPONENT BUILDER";
    URL image_url;
    String message = "";

    static class Window
            extends java.awt.event.WindowAdapter {
        private MessageDialog owner;

        public void windowClosing(java.awt.event.WindowEvent event) {
            // Acts only when this dialog itself is being closed.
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
    symantec.itools.multimedia.ImageViewer imageViewer1;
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
        imageViewer1 = new symantec.itools.multimedia.ImageViewer();
        imageViewer1.setBounds(0, 64, 10, 10);
        java.awt.GridBagConstraints constraints;
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = java.awt.GridBagConstraints.NONE;
        constraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) getLayout()).setConstraints(imageViewer1, constraints);
        add(imageViewer1);
        label_message = new java.awt.Label("text");
        label_message.setBounds(0, 58, 32, 23);
        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) getLayout()).setConstraints(label_message, gridBagConstraints1);
        add(label_message);
        button_ok = new java.awt.Button();
        button_ok.setLabel("OK");
        button_ok.setBounds(174, 128, 48, 23);
        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) getLayout()).setConstraints(button_ok, gridBagConstraints2);
        add(button_ok);
        //}}

        setTitle("BRARIVIO GUI Builder");
        // A load failure is swallowed, and the dialog then shows without a picture. image_url is
        // null when getSystemResource finds nothing.
        try {
            imageViewer1.setImageURL(image_url);
        } catch (Exception e) {
        }

        // Replace the single-line label with a multi-line one in the same grid cell
        java.awt.GridBagConstraints c = thisLayout.getConstraints(label_message);
        remove(label_message);
        // The label text is taken from message here, so changing message after the dialog has a
        // peer has no effect.
        MultiLineLabel l = new MultiLineLabel(message, java.awt.Label.LEFT);
        thisLayout.setConstraints(l, c);
        add(l);

        // Overrides the title set above with the title field, which keeps its default unless a
        // constructor replaces it.
        setTitle(title);
        pack();
        addWindowListener(new Window(this));
        button_ok.setActionCommand("ok");
        button_ok.addActionListener(this);
    }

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

    public MessageDialog(java.awt.Frame parent, String title, String message, String gif_file) {
        // Replaces the default image with a file from the same images directory.
        this(parent, title, message);
        image_url = ClassLoader.getSystemResource(
                "brarivio/utils/wizard/images/" + gif_file);

    }

    /**
     * Packs first so getBounds returns the final size, then centres on the parent. Example: a
     * parent at (100, 50) sized 800x600 and a 396x279 dialog give (302, 210).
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

    /**
     * Shared by OK and by closing the window.
     */
    void abort() {
        setVisible(false);
        dispose();
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {

        if ("ok".equals(event.getActionCommand())) {
            abort();
        }
    }
}
