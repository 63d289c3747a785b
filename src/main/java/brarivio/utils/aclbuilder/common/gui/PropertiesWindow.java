/*
 * A modal dialog that shows an item's properties, laid out with fixed pixel positions: a 40x40
 * icon, an editable name, a description and a note each spread over three labels by
 * MultiLineLabel, and two prompted text fields, the second masked with '*'. Callers fill it
 * through the setters and then call run(), which shows it centred on its parent. When the dialog
 * is modal, showing it blocks until OK, Cancel or the window close calls dispose(). Only OK sets
 * the flag that run() returns. The "Change icon..." button stays disabled until
 * setChangeIconEnabled(true); once enabled, it lets the user pick a .gif and records its path.
 */
package brarivio.utils.aclbuilder.common.gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;

import symantec.itools.awt.shape.HorizontalLine;

public class PropertiesWindow extends Dialog {

    /**
     * Routes the window-close event to the dialog it was built for, comparing the event source
     * with that stored reference.
     */
    static class SymWindow extends WindowAdapter {
        public void windowClosing(WindowEvent event) {
            Object object = event.getSource();
            if (object == dialog) dialog.PropertiesWindow_WindowClosing(event);
        }
        SymWindow(PropertiesWindow adaptee) {
            dialog = adaptee;
        }
        private PropertiesWindow dialog;
    }

    /**
     * Tells OK and Cancel apart by the event source, not by their action command strings.
     */
    class SymAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == cancelButton)
                cancelButton_Clicked(event);
            else if (object == okButton)
                okButton_Clicked(event);
        }
    }

    private ImageHolder m_imageHolder = new ImageHolder();
    private String m_iconFileName;
    
  public PropertiesWindow(Frame parent) {
    // All labels and the image panel are created by the two-argument constructor, so the
    // MultiLineLabel wrappers below can only be built after this call returns.
    this( parent, true );   
    m_frame = parent;
    m_note = new MultiLineLabel(new Label[] {m_note1,m_note2,m_note3});
    m_description = new MultiLineLabel(new Label[] {m_description1,m_description2,m_description3});
    m_changeIconButton.setEnabled(false);
    m_changeIconButton.addActionListener(new ActionListener() {
                                                public void actionPerformed(ActionEvent e) {
                                                    changeIcon();
                                                }
                                         });
    m_imageHolder.setLocation(0,0);
    // Takes the 40x40 size that the other constructor gave the image panel, so the icon fills the
    // panel exactly.
    m_imageHolder.setSize(m_imagePanel.getSize());
    m_imagePanel.add(m_imageHolder);
  }

  public void setChangeIconEnabled(boolean enabled) { m_changeIconButton.setEnabled(enabled); }
  
  public void changeIcon() {
      FileChooser fileChooser = new FileChooser(m_frame);
      File iconFile = fileChooser.getExistingFile("Open icon file", ".gif");
      // If no file comes back, the current icon and the stored file name are left as they were.
      if (iconFile == null)
          return;
      m_iconFileName = iconFile.getPath();
      // Toolkit.getImage returns without waiting for the image to load, so the holder may paint it
      // later.
      setIcon(Toolkit.getDefaultToolkit().getImage(m_iconFileName));
  }

  public void setIcon(Image image) {
      m_imageHolder.setImage(image);
  }

  /**
   * Stays null until an icon file is chosen through changeIcon(); setIcon(Image) does not change
   * it.
   */
  public String getIconFileName() {
      return m_iconFileName;
  }

  public String getField1() { return m_field1.getText(); }
  public String getField2() { return m_field2.getText(); }

  public void setField1(String promptText, String fieldText, boolean editable) {
      m_label1.setText(promptText);
      m_field1.setText(fieldText);
      m_field1.setEditable(editable);
  }

  public void setField2(String promptText, String fieldText, boolean editable) {
      m_label2.setText(promptText);
      m_field2.setText(fieldText);
      m_field2.setEditable(editable);
  }

  /**
   * Overrides Component.getName, so it returns the text typed in the name field rather than the
   * AWT component name.
   */
  public String getName() {
      return m_nameField.getText();
  }

  public void setName(String name, boolean editable) {
      m_nameField.setText(name);
      m_nameField.setEditable(editable);
  }

  public void setDescription(String description) {
      // The "Description: " prefix becomes part of the text that MultiLineLabel spreads over its
      // three labels.
      m_description.setText(new StringBuffer("Description: ").append(description).toString());
  }

  public void setNote(String note) {
      m_note.setText(new StringBuffer("Note: ").append(note).toString());
  }

  
  public PropertiesWindow(Frame parent, boolean modal) {
    super(parent, modal);
    // With no layout manager, each child keeps the bounds set here; addNotify later shifts them by
    // the frame insets.
    setLayout(null);
    setVisible(false);
    setSize(417,438);
    setFont(new Font("Dialog", Font.PLAIN, 14));
    setBackground(Color.lightGray);
    okButton = new Button();
    okButton.setActionCommand(" Yes ");
    okButton.setLabel(" OK");
    okButton.setBounds(204,396,96,30);
    okButton.setFont(new Font("Dialog", Font.PLAIN, 14));
    add(okButton);
    cancelButton = new Button();
    cancelButton.setActionCommand("  No  ");
    cancelButton.setLabel("Cancel");
    cancelButton.setBounds(312,396,96,30);
    cancelButton.setFont(new Font("Dialog", Font.PLAIN, 14));
    add(cancelButton);
    m_imagePanel = new Panel();
    m_imagePanel.setLayout(null);
    m_imagePanel.setBounds(24,24,40,40);
    add(m_imagePanel);
    horizontalLine1 = new HorizontalLine();
    try {
      // If the bevel change is vetoed, the exception is dropped and the line keeps its default
      // style.
      horizontalLine1.setBevelStyle(0);
    } catch(java.beans.PropertyVetoException e) {}
    horizontalLine1.setBounds(12,96,396,2);
    add(horizontalLine1);
    horizontalLine2 = new HorizontalLine();
    try {
      horizontalLine2.setBevelStyle(0);
    } catch(java.beans.PropertyVetoException e) {}
    horizontalLine2.setBounds(12,288,396,2);
    add(horizontalLine2);
    m_label1 = new Label("");
    m_label1.setBounds(24,312,84,24);
    add(m_label1);
    m_nameField = new TextField();
    m_nameField.setBounds(108,36,168,24);
    add(m_nameField);
    m_label2 = new Label("");
    m_label2.setBounds(24,348,84,24);
    add(m_label2);
    m_field2 = new TextField();
    m_field2.setEchoChar('*');
    m_field2.setBounds(120,348,276,24);
    add(m_field2);
    m_field1 = new TextField();
    m_field1.setBounds(120,312,276,24);
    add(m_field1);
    horizontalLine3 = new HorizontalLine();
    try {
      horizontalLine3.setBevelStyle(0);
    } catch(java.beans.PropertyVetoException e) {}
    horizontalLine3.setBounds(12,192,396,2);
    add(horizontalLine3);
    m_description1 = new Label("");
    m_description1.setBounds(12,108,396,24);
    add(m_description1);
    m_description2 = new Label("");
    m_description2.setBounds(12,132,396,24);
    add(m_description2);
    m_description3 = new Label("");
    m_description3.setBounds(12,156,396,24);
    add(m_description3);
    m_note1 = new Label("");
    m_note1.setBounds(12,204,396,24);
    add(m_note1);
    m_note2 = new Label("");
    m_note2.setBounds(12,228,396,24);
    add(m_note2);
    m_note3 = new Label("");
    m_note3.setBounds(12,252,396,24);
    add(m_note3);
    m_changeIconButton = new Button();
    m_changeIconButton.setActionCommand("button");
    m_changeIconButton.setLabel("Change icon...");
    m_changeIconButton.setBounds(300,36,105,30);
    m_changeIconButton.setBackground(Color.lightGray);
    add(m_changeIconButton);
    setTitle("Properties");
    addWindowListener(new SymWindow(this));
    SymAction lSymAction = new SymAction();
    cancelButton.addActionListener(lSymAction);
    okButton.addActionListener(lSymAction);

  }

  // Grows the dialog by its insets once and shifts the children inside them
  public void addNotify() {
    // The size has to be read before super.addNotify, because the insets are only known once the
    // peer exists. For example, with insets left 4 and top 23, the OK button moves from (204,396)
    // to (208,419).
    Dimension size = getSize();
    super.addNotify();
    // The flag stops the dialog from growing again if addNotify runs a second time, for example
    // when the dialog is shown again after dispose().
    if (fComponentsAdjusted)
      return;
    setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(getInsets().left, getInsets().top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  public PropertiesWindow(Frame parent, String title, boolean modal) {
    this(parent, modal);
    setTitle(title);
  }

  public boolean run() {
    // On a modal dialog this call blocks until dispose(), so m_answer already holds the user's
    // choice when it is read.
    setVisible(true);
    return m_answer;
  }

  public void setVisible(boolean b) {
    if(b) {
        // Centres the dialog on its parent. For example, with a parent at (100,100) sized 800x600
        // and a dialog of 417x438, the location is x = 100 + 383/2 = 291 and y = 100 + 162/2 =
        // 181.
        Rectangle r1 = this.getParent().getBounds(), r2 = this.getBounds();
        setLocation(r1.x + (r1.width - r2.width) / 2, r1.y + (r1.height - r2.height) / 2);
    }
    super.setVisible(b);
  }

  boolean fComponentsAdjusted = false;
  Button okButton;
  Button cancelButton;
  Panel m_imagePanel;
  HorizontalLine horizontalLine1;
  HorizontalLine horizontalLine2;
  Label m_label1;
  TextField m_nameField;

   Label m_label2;
  TextField m_field2;
  TextField m_field1;
  private MultiLineLabel m_note;
   private MultiLineLabel m_description;
  HorizontalLine horizontalLine3;
  Label m_description1;
  Label m_description2;
  Label m_description3;
  Label m_note1;
  Label m_note2;
  Label m_note3;
  Button m_changeIconButton;

  void PropertiesWindow_WindowClosing(WindowEvent event) {
    // Closing the window leaves m_answer false, so run() reports the same result as Cancel.
    dispose();
  }

  void okButton_Clicked(ActionEvent event) {
     // The answer is set before dispose() so that the blocked run() sees true when it resumes.
     m_answer = true; 
     dispose();
  }

  void cancelButton_Clicked(ActionEvent event) {
     dispose();  // delete dialog
  }
  private boolean m_answer = false;
  private Frame m_frame;
}
