/*
 * Collects the settings for a new component in a modal dialog: a name, a source directory, and an
 * optional ambassador name, superclass and package, each optional field switched on by its own
 * checkbox. On OK it checks the name, asks before overwriting an existing file, and builds two
 * HAPOInfo records linked to each other. Callers read them through getAPO and getAmb after the
 * dialog closes, and Cancel or closing the window clears the component record. While its checkbox
 * is clear, the ambassador field follows the component name through AmbNameUpdater and
 * itemStateChanged. The public constructor stores the directory before calling addNotify, which
 * builds the controls and attaches the listeners.
 */
package brarivio.utils.wizard.gui;

import brarivio.utils.wizard.translator.HAPOInfo;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

public class NewAPODialog extends java.awt.Dialog
        implements ActionListener, ItemListener {
    /**
     * Component record built by ok(). It stays null until ok() gets past the name and overwrite
     * checks, and cancel() sets it back to null.
     */
    HAPOInfo apoInfo;
    /**
     * Ambassador record built by ok() and linked to apoInfo as its counterpart.
     */
    HAPOInfo ambInfo;

    static class CheckEnter extends java.awt.event.KeyAdapter {
        private NewAPODialog owner;

        /**
         * Enter moves focus to the next component instead of pressing a button.
         */
        public void keyPressed(java.awt.event.KeyEvent event) {
            if (event.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
                ((java.awt.Component) event.getSource()).transferFocus();
            } else {
                // Other keys typed in the name field, while the ambassador checkbox is clear, post
                // an action event whose source is the OK button and whose command is "set name".
                // The dialog's actionPerformed handles only "ok" and "cancel", so it takes no
                // branch for this command.
                if (event.getSource() == owner.text_name) {
                    if (!owner.check_ambassador.getState()) {
                        java.awt.event.ActionEvent e =
                                new java.awt.event.ActionEvent(owner.button_ok,
                                        java.awt.event.ActionEvent.ACTION_PERFORMED, "set name");
                        owner.getToolkit().getSystemEventQueue().postEvent(e);
                    }
                }
            }
        }

        CheckEnter(NewAPODialog owner) {
            super();
            this.owner = owner;
        }
    }


    /**
     * Directory placed in the source directory field. It must be set before addNotify runs,
     * because addNotify copies it into text_dir.
     */
    String defaultAPODir;

    /**
     * Derives the ambassador name from the trimmed component name. Example: " Shop" gives
     * "ShopAmbassador". A blank or whitespace-only name gives "".
     */
    String defaultAmbName() {
        String name = text_name.getText().trim();
        if (name.length() > 0) {
            return name + "Ambassador";
        } else {
            return "";
        }
    }

    /**
     * Keeps the ambassador field equal to the derived name on every edit of the component name,
     * but only while the ambassador checkbox is clear. Typing "Shop" leaves "ShopAmbassador" in
     * it.
     */
    class AmbNameUpdater implements java.awt.event.TextListener {
        public void textValueChanged(java.awt.event.TextEvent e) {

            if (!NewAPODialog.this.check_ambassador.getState()) {
                NewAPODialog.this.text_ambassador.setText(defaultAmbName());
            }
        }
    }

    static class WindowClosing extends java.awt.event.WindowAdapter {
        private NewAPODialog owner;

        /**
         * Closing the window counts as Cancel, so apoInfo is null afterwards.
         */
        public void windowClosing(java.awt.event.WindowEvent event) {
            owner.cancel();
        }

        WindowClosing(NewAPODialog owner) {
            super();
            this.owner = owner;
        }
    }

    //{{DECLARE_CONTROLS
    java.awt.Label label_name;
    java.awt.TextField text_name;
    java.awt.Label label_dir;
    java.awt.TextField text_dir;
    symantec.itools.awt.BorderPanel panel_ambassador;
    java.awt.Checkbox check_ambassador;
    java.awt.TextField text_ambassador;
    java.awt.TextField text_superclass;
    java.awt.Checkbox check_superclass;
    java.awt.TextField text_package;
    java.awt.Checkbox check_package;
    java.awt.Panel panel_buttons;
    java.awt.Button button_ok;
    java.awt.Button button_cancel;
    //}}

    private NewAPODialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The controls are created here rather than on display, so the fields exist as soon as
        // construction returns.
        addNotify();
    }

    /**
     * Returns null until ok() has completed, and again after cancel().
     */
    HAPOInfo getAPO() {
        return this.apoInfo;
    }

    HAPOInfo getAmb() {
        return ambInfo;
    }

    public void addNotify() {
        super.addNotify();

        java.awt.GridBagLayout layout = new java.awt.GridBagLayout();
        setLayout(layout);
        setVisible(false);
        // The fixed size set here is what setVisible centres, because that method does not call
        // pack.
        setSize(408, 191);
        setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        //{{INIT_CONTROLS
        label_name = new java.awt.Label("Component Name:");
        label_name.setBounds(5, 1, 119, 23);
        java.awt.GridBagConstraints label_nameConstraints;
        label_nameConstraints = new java.awt.GridBagConstraints();
        label_nameConstraints.gridx = 0;
        label_nameConstraints.gridy = 0;
        label_nameConstraints.gridwidth = 2;
        label_nameConstraints.fill = java.awt.GridBagConstraints.NONE;
        label_nameConstraints.insets = new java.awt.Insets(1, 5, 0, 0);
        ((java.awt.GridBagLayout) getLayout()).setConstraints(label_name, label_nameConstraints);
        add(label_name);
        text_name = new java.awt.TextField(36);
        text_name.setBounds(124, 1, 266, 23);
        text_name.setFont(new java.awt.Font("Courier", java.awt.Font.PLAIN, 12));
        java.awt.GridBagConstraints text_nameConstraints;
        text_nameConstraints = new java.awt.GridBagConstraints();
        text_nameConstraints.gridx = 2;
        text_nameConstraints.gridy = 0;
        text_nameConstraints.fill = java.awt.GridBagConstraints.NONE;
        text_nameConstraints.insets = new java.awt.Insets(1, 0, 0, 8);
        // ipadx adds 252 pixels to the field's preferred width, which keeps the text fields wide
        // with fill set to NONE.
        text_nameConstraints.ipadx = 252;
        ((java.awt.GridBagLayout) getLayout()).setConstraints(text_name, text_nameConstraints);
        add(text_name);
        label_dir = new java.awt.Label("Source Directory:");
        label_dir.setBounds(5, 25, 107, 23);
        java.awt.GridBagConstraints label_dirConstraints;
        label_dirConstraints = new java.awt.GridBagConstraints();
        label_dirConstraints.gridx = 0;
        label_dirConstraints.gridy = 1;
        label_dirConstraints.fill = java.awt.GridBagConstraints.NONE;
        label_dirConstraints.insets = new java.awt.Insets(1, 5, 0, 0);
        ((java.awt.GridBagLayout) getLayout()).setConstraints(label_dir, label_dirConstraints);
        add(label_dir);
        text_dir = new java.awt.TextField(36);
        text_dir.setBounds(124, 25, 266, 23);
        text_dir.setFont(new java.awt.Font("Courier", java.awt.Font.PLAIN, 12));
        java.awt.GridBagConstraints text_dirConstraints;
        text_dirConstraints = new java.awt.GridBagConstraints();
        text_dirConstraints.gridx = 2;
        text_dirConstraints.gridy = 1;
        text_dirConstraints.fill = java.awt.GridBagConstraints.NONE;
        text_dirConstraints.insets = new java.awt.Insets(1, 0, 0, 8);
        text_dirConstraints.ipadx = 252;
        ((java.awt.GridBagLayout) getLayout()).setConstraints(text_dir, text_dirConstraints);
        add(text_dir);
        panel_ambassador = new symantec.itools.awt.BorderPanel();
        java.awt.GridBagLayout panel_ambassadorGridBagLayout;
        panel_ambassadorGridBagLayout = new java.awt.GridBagLayout();
        panel_ambassador.setLayout(panel_ambassadorGridBagLayout);
        panel_ambassador.setBounds(0, 49, 400, 137);
        java.awt.GridBagConstraints panel_ambassadorConstraints;
        panel_ambassadorConstraints = new java.awt.GridBagConstraints();
        panel_ambassadorConstraints.gridx = 0;
        panel_ambassadorConstraints.gridy = 2;
        // The panel spans all three columns of the outer grid. Inside it, each checkbox sits in
        // column 0 and its text field in column 1 of the same row.
        panel_ambassadorConstraints.gridwidth = 3;
        panel_ambassadorConstraints.weightx = 1.0;
        panel_ambassadorConstraints.weighty = 1.0;
        panel_ambassadorConstraints.fill = java.awt.GridBagConstraints.BOTH;
        panel_ambassadorConstraints.insets = new java.awt.Insets(1, 0, 0, 8);
        ((java.awt.GridBagLayout) getLayout()).setConstraints(panel_ambassador, panel_ambassadorConstraints);
        add(panel_ambassador);
        check_ambassador = new java.awt.Checkbox("Ambassador Name:");
        check_ambassador.setBounds(0, 3, 141, 23);
        java.awt.GridBagConstraints check_ambassadorConstraints;
        check_ambassadorConstraints = new java.awt.GridBagConstraints();
        check_ambassadorConstraints.gridx = 0;
        check_ambassadorConstraints.gridy = 0;
        check_ambassadorConstraints.weighty = 1.0;
        check_ambassadorConstraints.anchor = java.awt.GridBagConstraints.WEST;
        check_ambassadorConstraints.fill = java.awt.GridBagConstraints.NONE;
        check_ambassadorConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) (panel_ambassador.getLayout())).setConstraints(check_ambassador, check_ambassadorConstraints);
        panel_ambassador.add(check_ambassador);
        text_ambassador = new java.awt.TextField(40);
        text_ambassador.setBounds(141, 3, 238, 23);
        text_ambassador.setFont(new java.awt.Font("Courier", java.awt.Font.PLAIN, 12));
        java.awt.GridBagConstraints text_ambassadorConstraints;
        text_ambassadorConstraints = new java.awt.GridBagConstraints();
        text_ambassadorConstraints.gridx = 1;
        text_ambassadorConstraints.gridy = 0;
        text_ambassadorConstraints.weightx = 1.0;
        text_ambassadorConstraints.weighty = 1.0;
        text_ambassadorConstraints.anchor = java.awt.GridBagConstraints.WEST;
        text_ambassadorConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        text_ambassadorConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) (panel_ambassador.getLayout())).setConstraints(text_ambassador, text_ambassadorConstraints);
        panel_ambassador.add(text_ambassador);
        text_superclass = new java.awt.TextField(36);
        text_superclass.setBounds(141, 32, 238, 23);
        text_superclass.setFont(new java.awt.Font("Courier", java.awt.Font.PLAIN, 12));
        java.awt.GridBagConstraints text_superclassConstraints;
        text_superclassConstraints = new java.awt.GridBagConstraints();
        text_superclassConstraints.gridx = 1;
        text_superclassConstraints.gridy = 1;
        text_superclassConstraints.weightx = 1.0;
        text_superclassConstraints.weighty = 1.0;
        text_superclassConstraints.anchor = java.awt.GridBagConstraints.WEST;
        text_superclassConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        text_superclassConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) (panel_ambassador.getLayout())).setConstraints(text_superclass, text_superclassConstraints);
        panel_ambassador.add(text_superclass);
        check_superclass = new java.awt.Checkbox("Superclass:");
        check_superclass.setBounds(0, 32, 96, 23);
        java.awt.GridBagConstraints check_superclassConstraints;
        check_superclassConstraints = new java.awt.GridBagConstraints();
        check_superclassConstraints.gridx = 0;
        check_superclassConstraints.gridy = 1;
        check_superclassConstraints.anchor = java.awt.GridBagConstraints.WEST;
        check_superclassConstraints.fill = java.awt.GridBagConstraints.NONE;
        check_superclassConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) (panel_ambassador.getLayout())).setConstraints(check_superclass, check_superclassConstraints);
        panel_ambassador.add(check_superclass);
        text_package = new java.awt.TextField(36);
        text_package.setBounds(141, 61, 238, 23);
        text_package.setFont(new java.awt.Font("Courier", java.awt.Font.PLAIN, 12));
        java.awt.GridBagConstraints text_packageConstraints;
        text_packageConstraints = new java.awt.GridBagConstraints();
        text_packageConstraints.gridx = 1;
        text_packageConstraints.gridy = 2;
        text_packageConstraints.weightx = 1.0;
        text_packageConstraints.weighty = 1.0;
        text_packageConstraints.anchor = java.awt.GridBagConstraints.WEST;
        text_packageConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        text_packageConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) (panel_ambassador.getLayout())).setConstraints(text_package, text_packageConstraints);
        panel_ambassador.add(text_package);
        check_package = new java.awt.Checkbox("Package:");
        check_package.setBounds(0, 61, 81, 23);
        java.awt.GridBagConstraints check_packageConstraints;
        check_packageConstraints = new java.awt.GridBagConstraints();
        check_packageConstraints.gridx = 0;
        check_packageConstraints.gridy = 2;
        check_packageConstraints.weighty = 1.0;
        check_packageConstraints.anchor = java.awt.GridBagConstraints.WEST;
        check_packageConstraints.fill = java.awt.GridBagConstraints.NONE;
        check_packageConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) (panel_ambassador.getLayout())).setConstraints(check_package, check_packageConstraints);
        panel_ambassador.add(check_package);
        panel_buttons = new java.awt.Panel();
        java.awt.GridBagLayout panel_buttonsGridBagLayout;
        panel_buttonsGridBagLayout = new java.awt.GridBagLayout();
        panel_buttons.setLayout(panel_buttonsGridBagLayout);
        panel_buttons.setBounds(0, 162, 400, 25);
        java.awt.GridBagConstraints panel_buttonsConstraints;
        panel_buttonsConstraints = new java.awt.GridBagConstraints();
        panel_buttonsConstraints.gridx = 0;
        panel_buttonsConstraints.gridy = 3;
        panel_buttonsConstraints.gridwidth = 3;
        panel_buttonsConstraints.weightx = 1.0;
        panel_buttonsConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        panel_buttonsConstraints.insets = new java.awt.Insets(0, 0, 4, 8);
        panel_buttonsConstraints.ipadx = 303;
        panel_buttonsConstraints.ipady = 1;
        ((java.awt.GridBagLayout) getLayout()).setConstraints(panel_buttons, panel_buttonsConstraints);
        add(panel_buttons);
        button_ok = new java.awt.Button();
        button_ok.setLabel("OK");
        button_ok.setBounds(75, 0, 35, 24);
        button_ok.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
        java.awt.GridBagConstraints button_okConstraints;
        button_okConstraints = new java.awt.GridBagConstraints();
        button_okConstraints.gridx = 0;
        button_okConstraints.gridy = 0;
        button_okConstraints.weightx = 1.0;
        button_okConstraints.weighty = 1.0;
        button_okConstraints.fill = java.awt.GridBagConstraints.NONE;
        button_okConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) (panel_buttons.getLayout())).setConstraints(button_ok, button_okConstraints);
        panel_buttons.add(button_ok);
        button_cancel = new java.awt.Button();
        button_cancel.setLabel("Cancel");
        button_cancel.setBounds(261, 0, 62, 24);
        button_cancel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
        java.awt.GridBagConstraints button_cancelConstraints;
        button_cancelConstraints = new java.awt.GridBagConstraints();
        button_cancelConstraints.gridx = 1;
        button_cancelConstraints.gridy = 0;
        button_cancelConstraints.weightx = 1.0;
        button_cancelConstraints.weighty = 1.0;
        button_cancelConstraints.fill = java.awt.GridBagConstraints.NONE;
        button_cancelConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
        ((java.awt.GridBagLayout) (panel_buttons.getLayout())).setConstraints(button_cancel, button_cancelConstraints);
        panel_buttons.add(button_cancel);
        //}}

        setTitle("New Component");
        button_ok.setActionCommand("ok");
        button_ok.addActionListener(this);
        button_cancel.setActionCommand("cancel");
        button_cancel.addActionListener(this);


        // defaultAPODir was stored by the public constructor before this call.
        text_dir.setText(defaultAPODir);
        // This listener keeps the ambassador field following the name field.
        text_name.addTextListener(new AmbNameUpdater());

        // One shared key handler gives Enter-to-next-field behaviour to four fields.
        // text_ambassador is not among them.
        CheckEnter cen = new CheckEnter(this);
        text_name.addKeyListener(cen);
        text_dir.addKeyListener(cen);
        text_package.addKeyListener(cen);
        text_superclass.addKeyListener(cen);

        addWindowListener(new WindowClosing(this));

        // Post an item event per checkbox so the text fields start in sync with the checkboxes
        Checkbox boxes[] = {check_ambassador, check_superclass, check_package};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].addItemListener(this);
            getToolkit().getSystemEventQueue().postEvent(
                    new ItemEvent(boxes[i], ItemEvent.ITEM_STATE_CHANGED, boxes[i], 0));
        }
        // The dialog is not resizable, so the fixed layout size stays in effect.
        this.setResizable(false);
    }

    /**
     * The directory is assigned before addNotify so the source directory field shows it.
     */
    public NewAPODialog(java.awt.Frame parent, String dir) {
        super(parent, true);
        defaultAPODir = dir;
        addNotify();
    }

    public void setVisible(boolean mode) {
        if (mode) {
            // Centres with the current size. Example: a parent at (0,0) sized 1024x768 and the
            // 408x191 dialog give (308,288), because integer division drops the .5.
            Rectangle pr = getParent().getBounds();
            Rectangle tr = getBounds();
            setLocation(pr.x + (pr.width - tr.width) / 2,
                    pr.y + (pr.height - tr.height) / 2);
        }
        super.setVisible(mode);
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        String command = event.getActionCommand();

        if ("ok".equals(command)) {
            ok();
        } else if ("cancel".equals(command)) {
            cancel();
        }
    }

    public void itemStateChanged(ItemEvent e) {
        // Events from any other checkbox leave the method before a field is chosen.
        Checkbox src = (Checkbox) e.getSource();
        TextField txt = null;

        if (src == check_ambassador) {
            txt = text_ambassador;
        } else if (src == check_superclass) {
            txt = text_superclass;
        } else if (src == check_package) {
            txt = text_package;
        } else {
            return;
        }

        boolean state = src.getState();
        // Ticking a box enables its field, makes it white, and selects and focuses any existing
        // text so typing replaces it.
        txt.setEnabled(state);
        if (state) {
            txt.setBackground(Color.white);
            txt.setCaretPosition(txt.getText().length());
            txt.selectAll();
            txt.requestFocus();
        } else {
            // Clearing a box grays the field and resets it. The ambassador field goes back to the
            // derived name and the others are emptied, so ok() reads an empty superclass or
            // package.
            txt.setBackground(Color.gray);
            if (txt == text_ambassador) {
                txt.setText(defaultAmbName());
            } else
                txt.setText("");
        }
    }

    protected void ok() {
        //read the input
        String name = text_name.getText().trim();
        // A blank or whitespace-only name shows a warning and returns with the dialog still open
        // and the name field focused.
        if (name.length() == 0) {
            new MessageDialog((java.awt.Frame) this.getParent(),
                    "WARNING", "The APO name field cannot be blank!").setVisible(true);
            text_name.requestFocus();
            return;
        }

        String srcDir = text_dir.getText().trim();
        // An empty or whitespace-only directory becomes ".", the current directory.
        if (srcDir.length() == 0) srcDir = ".";
        File dir = new File(srcDir);
        // apoInfo is assigned before the overwrite question, and the file checked for existence is
        // the one HAPOInfo names for this component and directory.
        apoInfo = new HAPOInfo(name, dir);
        File xfile = new File(apoInfo.getFileName());
        if (xfile.exists()) {
            YesNoDialog overwrite =
                    new YesNoDialog((java.awt.Frame) getParent(), "The file " +
                            xfile.getAbsolutePath() +
                            " already exists! \n" +
                            "Do you want to overwrite this file? ", false);
            // A NO answer returns without closing the dialog, so the user can change the name or
            // directory. Any other result goes on and allows the overwrite.
            if (overwrite.getResult() == YesNoDialog.NO) {
                return;
            }
        }

        // The superclass and package are set only when non-empty. Their fields are empty whenever
        // their checkboxes are clear, because itemStateChanged emptied them.
        String superName = text_superclass.getText().trim();
        if (superName.length() > 0)
            apoInfo.setSuperClassName(superName);
        String pkg = text_package.getText().trim();
        if (pkg.length() > 0)
            apoInfo.setPackageName(pkg);

        String ambName;
        // With the box ticked, the typed name is used as is after trimming, even if it is empty.
        // With the box clear, the name comes from the component name, for example "Shop" gives
        // "ShopAmbassador".
        if (check_ambassador.getState()) ambName =
                text_ambassador.getText().trim();
        else ambName = defaultAmbName();
        // The ambassador record uses the same directory as the component. It gets the package but
        // not the superclass.
        ambInfo = new HAPOInfo(ambName, dir, true);

        if (pkg.length() > 0) {
            ambInfo.setPackageName(pkg);
        }


        // Each record points to the other, so a caller holding either can reach its partner.
        apoInfo.setCounterPart(ambInfo);
        ambInfo.setCounterPart(apoInfo);

        // The dialog closes only after both records are complete.
        abort();
    }

    protected void cancel() {
        // Only the component record is cleared here, so callers should test getAPO() for null to
        // detect a cancel.
        apoInfo = null;
        abort();
    }

    void abort() {
        // The parent is read before dispose, and focus goes back to it once the dialog is gone.
        java.awt.Component parent = this.getParent();
        setVisible(false);
        dispose();
        parent.requestFocus();
    }
}
