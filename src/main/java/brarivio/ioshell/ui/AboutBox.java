/*
 * Modeless dialog that shows product lines and the version passed in, using absolute positions,
 * and hides itself when OK is pressed or the window is closed. The window listener and the OK
 * action both route to clickedOKButton. setVisible is overridden so that each time the box is
 * shown, it is first centered over its parent.
 */
package brarivio.ioshell.ui;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Dialog showing product and version information
 */

class AboutBox extends Dialog {
  String version;
  Label label1;
  Button OKButton;
  Label label2;
  Label label3;
  Label label3_5;
  Label label4;
  Label label5;
  Label label6;
  
  /**
   * Static listener that holds its dialog explicitly and ignores closing events from any other
   * window.
   */
  static class Window extends WindowAdapter {

    private AboutBox aboutBox;

    public void windowClosing(WindowEvent e) {
      if (e.getSource() == aboutBox)
	aboutBox.clickedOKButton();

    }
    Window(AboutBox a) {
      aboutBox = a;
    }
  }
  
  /**
   * Inner class, so it can compare the event source with the enclosing dialog's OKButton.
   */
  class Action implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == OKButton) {
        clickedOKButton();
      }
    }
  }
  
  public AboutBox(Frame p, String ver) {
    super(p, "About", false);
    
    version = ver;
    setLayout(null);
    // Creating the native peer first makes getInsets return the real border sizes, which every
    // position below adds in.
    addNotify();
    // Gives a client area of 382 by 321 plus the borders on each side.
    setSize(getInsets().left + getInsets().right + 382, getInsets().top + getInsets().bottom + 321);
    setFont(new Font("Dialog", Font.BOLD, 12));

    label1 = new Label("Heterogeneous Autonomous", Label.CENTER);
    add(label1);
    label1.setBounds(getInsets().left + 72, getInsets().top + 18, 232, 20);

    label2 = new Label("Distributed objects interoperability", Label.CENTER);
    add(label2);
    label2.setBounds(getInsets().left + 56, getInsets().top + 40, 264, 20);

    label3 = new Label("Abstraction System", Label.CENTER);
    add(label3);
    label3.setBounds(getInsets().left + 56, getInsets().top + 64, 264, 20);

    // The only line built from a parameter; the others are fixed text.
    label3_5 = new Label("Version " + ver, Label.CENTER);
    add(label3_5);
    label3_5.setBounds(getInsets().left + 56, getInsets().top + 88, 264, 20);

    label4 = new Label("Copyright (c) BRARIVIO team", Label.CENTER);
    add(label4);
    label4.setBounds(getInsets().left + 56, getInsets().top + 120, 264, 20);

    label5 = new Label("Technion -- Israel Institute of Technology", Label.CENTER);
    add(label5);
    label5.setBounds(getInsets().left + 40, getInsets().top + 144, 296, 20);

    label6 = new Label("Department of Electrical Engineering", Label.CENTER);
    add(label6);
    label6.setBounds(getInsets().left + 40, getInsets().top + 168, 296, 20);

    OKButton = new Button("OK");
    add(OKButton);
    OKButton.setBounds(getInsets().left + 136, getInsets().top + 224, 96, 32);

    addWindowListener(new Window(this));

    OKButton.addActionListener(new Action());
    
    // Calculate frame min size based on preffered component sizes
    pack();
	setResizable(false);

    }
    
  public void setVisible(boolean b) {

    if (b) {
      // Center this window in the center of the parent 
      Rectangle bounds = getParent().getBounds();
      Rectangle abounds = getBounds();

      // Example: a parent at x=100 with width 800 and a dialog of width 400 give x = 100 + (800 -
      // 400) / 2 = 300; y is worked out the same way.
      setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
          bounds.y + (bounds.height - abounds.height)/ 2);
    }

    super.setVisible(b);
  }

  public void clickedOKButton() {
    // Only hides the dialog, so the same instance can be shown again.
    setVisible(false);
  }
  
}
