/*
 * Modal AWT dialog that collects a data item's type, name, optional initializer, extensible flag
 * and read and write access lists, and builds an HDataItemInfo from them. The caller constructs
 * it, optionally from an existing item to pre-fill the fields, then calls setVisible(true), which
 * blocks because the dialog is modal, and afterwards reads getDataItemInfo. The components are
 * created in addNotify, which the constructor calls, so the pre-fill constructor can use them
 * right after this(parent). OK, Cancel and closing the window each end in abort, which hides and
 * disposes the dialog; only an OK that passes validation leaves a non-null result.
 */
package brarivio.utils.wizard.gui;

import brarivio.security.ACL;
import brarivio.utils.aclbuilder.ACLListener;
import brarivio.utils.aclbuilder.acl.ACLInnerFormat;
import brarivio.utils.wizard.translator.HDataItemInfo;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class NewItemDialog extends Dialog implements ActionListener {

  /**
   * Null unless OK passed validation: cancel clears the field, and the pre-fill constructor never
   * sets it, so even an edit of an existing item yields a result only after OK.
   */
  public HDataItemInfo getDataItemInfo() {
    return dataItem;
  }

  HDataItemInfo dataItem;
  /**
   * Kept between the ACL sub-dialogs and ok(); null means no list was supplied or chosen, and then
   * ok() leaves the new item's list at whatever HDataItemInfo starts with.
   */
  ACLInnerFormat readACL;
  ACLInnerFormat writeACL;
  Label label_type;
  Label label_name;
  TextField text_type;
  TextField text_name;
  Label label_equal;
  TextField text_initializer;
  Checkbox check_extensible;
  Panel panel_acl;
  Button button_getacl;
  Button button_setacl;
  Button button_ok;
  Button button_cancel;
  Label label_initializer;

  public NewItemDialog(HDataItemInfo item, Frame parent) {
    // Must come first, because it creates the text fields and checkbox that the following lines
    // fill.
    this(parent);
    text_name.setText(item.getName());
    text_type.setText(item.getType());
    // A null initializer leaves the field empty instead of passing null to setText.
    String init = item.getInitializer();
    if (init != null)
      text_initializer.setText(init);
    check_extensible.setState(item.isExtensible());
    // Carried over so that ok() applies the existing lists to the new item unless the user
    // replaces them.
    readACL = item.getReadACL();
    writeACL = item.getWriteACL();
  }

  public NewItemDialog(Frame parent) {
    // Modal, so setVisible(true) blocks the caller until abort hides the dialog.
    super(parent, true);
    // The components are built in addNotify, so calling it here makes them exist as soon as the
    // constructor returns.
    addNotify();
  }

  public void addNotify() {
    super.addNotify();
    // The grid has seven columns and five rows: labels in row 0, the type, name, "=" and
    // initializer fields in row 1, the checkbox in row 2, the ACL panel across all seven columns
    // in row 3, and OK and Cancel in row 4.
    setLayout(new GridBagLayout());
    setVisible(false);
    setSize(362, 154);
    label_type = new Label("Item's Type:");
    label_type.setBounds(6, 4, 90, 23);
    label_type.setFont(new Font("Dialog", Font.PLAIN, 12));
    GridBagConstraints gbc_label_type = new GridBagConstraints();
    gbc_label_type.gridx = 0;
    gbc_label_type.gridy = 0;
    gbc_label_type.gridwidth = 2;
    gbc_label_type.fill = GridBagConstraints.NONE;
    gbc_label_type.insets = new Insets(4, 6, 0, 0);
    gbc_label_type.ipadx = 11;
    ((GridBagLayout) getLayout()).setConstraints(label_type, gbc_label_type);
    add(label_type);
    label_name = new Label("Item's Name:");
    label_name.setBounds(110, 4, 98, 23);
    label_name.setFont(new Font("Dialog", Font.PLAIN, 12));
    GridBagConstraints gbc_label_name = new GridBagConstraints();
    gbc_label_name.gridx = 2;
    gbc_label_name.gridy = 0;
    gbc_label_name.gridwidth = 2;
    gbc_label_name.fill = GridBagConstraints.NONE;
    gbc_label_name.insets = new Insets(4, 5, 0, 0);
    gbc_label_name.ipadx = 11;
    ((GridBagLayout) getLayout()).setConstraints(label_name, gbc_label_name);
    add(label_name);
    text_type = new TextField();
    text_type.setBounds(1, 32, 95, 23);
    GridBagConstraints gbc_text_type = new GridBagConstraints();
    gbc_text_type.gridx = 0;
    gbc_text_type.gridy = 1;
    gbc_text_type.gridwidth = 2;
    gbc_text_type.fill = GridBagConstraints.NONE;
    gbc_text_type.insets = new Insets(5, 1, 0, 0);
    gbc_text_type.ipadx = 71;
    ((GridBagLayout) getLayout()).setConstraints(text_type, gbc_text_type);
    add(text_type);
    text_name = new TextField();
    text_name.setBounds(105, 32, 103, 23);
    GridBagConstraints gbc_text_name = new GridBagConstraints();
    gbc_text_name.gridx = 2;
    gbc_text_name.gridy = 1;
    gbc_text_name.gridwidth = 2;
    gbc_text_name.fill = GridBagConstraints.NONE;
    gbc_text_name.insets = new Insets(5, 0, 0, 0);
    gbc_text_name.ipadx = 79;
    ((GridBagLayout) getLayout()).setConstraints(text_name, gbc_text_name);
    add(text_name);
    label_equal = new Label("=", Label.CENTER);
    label_equal.setBounds(218, 32, 32, 23);
    GridBagConstraints gbc_label_equal = new GridBagConstraints();
    gbc_label_equal.gridx = 4;
    gbc_label_equal.gridy = 1;
    gbc_label_equal.fill = GridBagConstraints.NONE;
    gbc_label_equal.insets = new Insets(5, 0, 0, 0);
    gbc_label_equal.ipadx = 11;
    ((GridBagLayout) getLayout()).setConstraints(label_equal, gbc_label_equal);
    add(label_equal);
    text_initializer = new TextField();
    text_initializer.setBounds(250, 32, 109, 23);
    GridBagConstraints gbc_text_initializer = new GridBagConstraints();
    gbc_text_initializer.gridx = 5;
    gbc_text_initializer.gridy = 1;
    gbc_text_initializer.gridwidth = 2;
    gbc_text_initializer.fill = GridBagConstraints.NONE;
    gbc_text_initializer.insets = new Insets(5, 0, 0, 3);
    gbc_text_initializer.ipadx = 104;
    ((GridBagLayout) getLayout()).setConstraints(text_initializer, gbc_text_initializer);
    add(text_initializer);
    check_extensible = new Checkbox("Extensible");
    check_extensible.setBounds(6, 60, 87, 23);
    GridBagConstraints gbc_check_extensible = new GridBagConstraints();
    gbc_check_extensible.gridx = 0;
    gbc_check_extensible.gridy = 2;
    gbc_check_extensible.fill = GridBagConstraints.NONE;
    gbc_check_extensible.insets = new Insets(5, 6, 0, 0);
    ((GridBagLayout) getLayout()).setConstraints(check_extensible, gbc_check_extensible);
    add(check_extensible);
    // The panel centers its two buttons, and weightx 1.0 with horizontal fill lets it take any
    // extra width of the dialog.
    panel_acl = new Panel();
    panel_acl.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    panel_acl.setBounds(1, 88, 358, 33);
    GridBagConstraints gbc_panel_acl = new GridBagConstraints();
    gbc_panel_acl.gridx = 0;
    gbc_panel_acl.gridy = 3;
    gbc_panel_acl.gridwidth = 7;
    gbc_panel_acl.weightx = 1.0;
    gbc_panel_acl.fill = GridBagConstraints.HORIZONTAL;
    gbc_panel_acl.insets = new Insets(5, 1, 0, 3);
    gbc_panel_acl.ipadx = 208;
    ((GridBagLayout) getLayout()).setConstraints(panel_acl, gbc_panel_acl);
    add(panel_acl);
    button_getacl = new Button();
    button_getacl.setLabel("Get ACL...");
    button_getacl.setBounds(109, 5, 68, 23);
    panel_acl.add(button_getacl);
    button_setacl = new Button();
    button_setacl.setLabel("Set ACL...");
    button_setacl.setBounds(182, 5, 67, 23);
    panel_acl.add(button_setacl);
    button_ok = new Button();
    button_ok.setLabel("OK");
    button_ok.setBounds(84, 126, 31, 23);
    GridBagConstraints gbc_button_ok = new GridBagConstraints();
    gbc_button_ok.gridx = 0;
    gbc_button_ok.gridy = 4;
    gbc_button_ok.gridwidth = 3;
    gbc_button_ok.fill = GridBagConstraints.NONE;
    gbc_button_ok.insets = new Insets(5, 84, 5, 0);
    ((GridBagLayout) getLayout()).setConstraints(button_ok, gbc_button_ok);
    add(button_ok);
    button_cancel = new Button();
    button_cancel.setLabel("Cancel");
    button_cancel.setBounds(271, 126, 53, 23);
    GridBagConstraints gbc_button_cancel = new GridBagConstraints();
    gbc_button_cancel.gridx = 5;
    gbc_button_cancel.gridy = 4;
    gbc_button_cancel.fill = GridBagConstraints.NONE;
    gbc_button_cancel.insets = new Insets(5, 21, 5, 0);
    ((GridBagLayout) getLayout()).setConstraints(button_cancel, gbc_button_cancel);
    add(button_cancel);
    label_initializer = new Label("Initializer (optional)");
    label_initializer.setBounds(250, 4, 109, 23);
    GridBagConstraints gbc_label_init = new GridBagConstraints();
    gbc_label_init.gridx = 5;
    gbc_label_init.gridy = 0;
    gbc_label_init.gridwidth = 2;
    gbc_label_init.fill = GridBagConstraints.NONE;
    gbc_label_init.insets = new Insets(4, 0, 0, 3);
    gbc_label_init.ipadx = 11;
    ((GridBagLayout) getLayout()).setConstraints(label_initializer, gbc_label_init);
    add(label_initializer);
    setTitle("New Data Item");
    // pack resizes the dialog to the layout's preferred size, replacing the 362 by 154 set
    // earlier.
    pack();
    addWindowListener(new Window(this));
    // These command strings are what actionPerformed compares against, so a change here must be
    // made there too.
    button_ok.setActionCommand("ok");
    button_ok.addActionListener(this);
    button_cancel.setActionCommand("cancel");
    button_cancel.addActionListener(this);
    button_setacl.setActionCommand("set acl");
    button_setacl.addActionListener(this);
    button_getacl.setActionCommand("get acl");
    button_getacl.addActionListener(this);
  }

  public void setVisible(boolean b) {
    if (b) {
      // Centers on the parent: a parent at x 100 and 800 wide with a 362-wide dialog gives x = 100
      // + (800 - 362) / 2 = 319, and y is worked out the same way.
      Rectangle r = getParent().getBounds();
      Rectangle r2 = getBounds();
      setLocation(r.x + (r.width - r2.width) / 2, r.y + (r.height - r2.height) / 2);
    }
    super.setVisible(b);
  }

  public void actionPerformed(ActionEvent ae) {
    String s = ae.getActionCommand();
    if ("ok".equals(s))
      ok();
    else if ("cancel".equals(s))
      cancel();
    else if ("set acl".equals(s)) {
      // The write ACL, the same way as the method dialog's ACL... button.
      new ACLDialog((Frame) getParent(), writeACL).getACLCode(new ACLListener() {
        // Only the inner format is kept; the ACL argument is not stored.
        public void aclChanged(ACL acl, ACLInnerFormat aclif) {
          writeACL = aclif;
        }
      });
    } else if ("get acl".equals(s)) {
      // The read ACL.
      new ACLDialog((Frame) getParent(), readACL).getACLCode(new ACLListener() {
        public void aclChanged(ACL acl, ACLInnerFormat aclif) {
          readACL = aclif;
        }
      });
    }
  }

  /**
   * Shared exit for OK, Cancel and window closing; dispose releases the native resources after the
   * dialog is hidden.
   */
  void abort() {
    setVisible(false);
    dispose();
  }

  void cancel() {
    // Clearing the result is what tells the caller, through getDataItemInfo, that the dialog was
    // cancelled.
    dataItem = null;
    abort();
  }

  public void ok() {
    // Trimming makes whitespace-only input count as empty and fail the check below.
    String type = text_type.getText().trim();
    String name = text_name.getText().trim();
    if ((type.length() == 0) || (name.length() == 0)) {
      (new MessageDialog(((Frame) getParent()), "Warning!",
          "you must specify Name and Type of the data item!")).setVisible(true);
      // Returning keeps the dialog open with the user's input so it can be corrected; dataItem
      // keeps its earlier value.
      return;

    }

    // A new object is built on every successful OK; the item given to the pre-fill constructor is
    // not modified.
    dataItem = new HDataItemInfo(name);
    dataItem.setType(type);
    dataItem.setExtensible(check_extensible.getState());
    if (readACL != null)
      dataItem.setReadACL(readACL);
    if (writeACL != null)
      dataItem.setWriteACL(writeACL);
    // Always set, so an empty field gives an empty string rather than null.
    dataItem.setInitializer(text_initializer.getText().trim());
    abort();

  }

  /**
   * Makes the title-bar close button behave exactly like Cancel.
   */
  static class Window extends WindowAdapter {
    private NewItemDialog owner;

    Window(NewItemDialog owner) {
      this.owner = owner;
    }

    public void windowClosing(WindowEvent we) {
      if (we.getSource() == owner) {
        owner.cancel();
      }
    }
  }  
}
