package brarivio.utils.aclbuilder.common.gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal dialog asking for the signature to simulate: username, password, domain, class and id
 * (hex). run() returns true for OK, false for Cancel or the close box.
 */
public class SimulationDialog extends Dialog {

  public SimulationDialog(Frame parent) {
    super(parent, true);
    setLayout(null);
    setSize(400, 260);
    setFont(new Font("Dialog", Font.PLAIN, 14));
    setBackground(Color.lightGray);
    String[] prompts = { "Username", "Password", "Domain", "Class", "ID (hex)" };
    String[] values = { "", "", "localhost", "java.lang.Object", "0" };
    for (int i = 0; i < m_fields.length; i++) {
      Label label = new Label(prompts[i]);
      label.setBounds(20, 40 + 34 * i, 90, 24);
      add(label);
      m_fields[i] = new TextField(values[i]);
      m_fields[i].setBounds(120, 40 + 34 * i, 260, 24);
      add(m_fields[i]);
    }
    // The password is masked; getPassword still returns the typed text.
    m_fields[1].setEchoChar('*');
    Button okButton = new Button("OK");
    okButton.setBounds(190, 216, 90, 30);
    add(okButton);
    Button cancelButton = new Button("Cancel");
    cancelButton.setBounds(290, 216, 90, 30);
    add(cancelButton);
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_answer = true;
        dispose();
      }
    });
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
  }

  /** Shows the dialog centred on its parent and blocks until it is closed. */
  public boolean run() {
    Rectangle r1 = getParent().getBounds(), r2 = getBounds();
    setLocation(r1.x + (r1.width - r2.width) / 2, r1.y + (r1.height - r2.height) / 2);
    setVisible(true);
    return m_answer;
  }

  public String getUsername() { return m_fields[0].getText(); }
  public String getPassword() { return m_fields[1].getText(); }
  public String getDomain() { return m_fields[2].getText(); }
  public String getClazz() { return m_fields[3].getText(); }
  public String getId() { return m_fields[4].getText(); }

  private TextField[] m_fields = new TextField[5];
  private boolean m_answer = false;
}
