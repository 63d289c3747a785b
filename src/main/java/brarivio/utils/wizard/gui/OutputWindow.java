/*
 * Frame that shows a process's text output and lets the user jump to a file and line named in it.
 * startParsing reads the stream on a background thread and adds every third line to the list until
 * stopParsing is called. Double-clicking or pressing Enter on a listed line parses it as
 * file:line:text and, like closing the window, reports to the given listener by posting an
 * ActionEvent whose source is the hidden dispatchButton.
 */
package brarivio.utils.wizard.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class OutputWindow extends Frame implements Runnable, AdjustmentListener,
    ActionListener {
  ActionListener listener;
  BufferedReader input;
  Thread parseThread;

  boolean finished = false;
  private Button dispatchButton;
  List list_output;
  int lineNumber;

  public OutputWindow(ActionListener listener) {

    this.listener = listener;
    dispatchButton = new Button();
    // The button is never shown; it serves as the source of posted events so that they reach
    // listener, the only listener registered on it.
    dispatchButton.addActionListener(listener);
    

    setLocation(50, 50);
    setLayout(new BorderLayout(0, 0));
    setVisible(false);
    setSize(588, 142);
    list_output = new List(4);
    list_output.setBounds(0, 0, 0, 0);
    add("Center", list_output);
    setTitle("Output");
    addWindowListener(new Window(this));
    list_output.addActionListener(this);
    list_output.addKeyListener(new CheckEnter(this));
    Dimension dim = getSize();
    setSize(dim.width+1, dim.height);
  }

  public void clear() {
    list_output.removeAll();
  }

  public void print(String s) {
   
    list_output.addItem(s + "  ");
  }

  
  public void adjustmentValueChanged(AdjustmentEvent ae) {
  }

  public void startParsing(InputStream pipe) {

    input = new BufferedReader(new InputStreamReader(pipe));

    // Reset so a second run does not stop at once and starts counting lines from zero again.
    finished = false;
    lineNumber = 0;

    parseThread = new Thread(this);
    parseThread.start();
  }

  public void run() {
    
    String id = "";
    try {
      do {
        // Shares the lock with stopParsing; once finished is set, the loop drains any lines
        // already ready and then breaks, polling without pause until then.
        synchronized (this) {
          while (input.ready()) {
            String line = input.readLine();
            
            parseLine(line);
          }
          if (finished)
            break;
        }

      } while (true);
    } catch (IOException ioe) {
      // A read failure ends the thread after this single marker line.
      list_output.addItem("<<<<<<<< Internal Error ! >>>>>>>>>>>  ");
    }

    if (id.length() > 0)
      parseLine(id);
  }

  void parseLine(String c) {

    // Only lines whose count is 0 mod 3 are shown: for input lines a, b, c, d, the list gets a and
    // d.
    if (lineNumber == 0) {
      list_output.addItem(c + "  ");
    }
    lineNumber = (lineNumber + 1) % 3;
  }

  synchronized void stopParsing() {
    finished = true;
  }

  static class Window extends WindowAdapter {
    private OutputWindow owner;

    Window(OutputWindow owner) {
      this.owner = owner;
    }

    public void windowClosing(WindowEvent we) {
      if (we.getSource() == owner) {
        // The window does not hide itself; the listener receives the "close window" command and
        // decides what to do.
        ActionEvent ae = new ActionEvent(owner.dispatchButton, ActionEvent.ACTION_FIRST, "close window");
        owner.getToolkit().getSystemEventQueue().postEvent(ae);
      }
    }
  }

  static class UpdateSize extends ComponentAdapter
  {
    private OutputWindow owner;
    
    UpdateSize(OutputWindow owner)
    {
      this.owner = owner;
    }
    
    public void componentResized(ComponentEvent e) {
    }
    public void componentShown(ComponentEvent e) {
      componentResized(e);
    }

  }

  public void actionPerformed(ActionEvent ae) {
    try {
      String command = ae.getActionCommand();
              
      // For "C:\src\A.java:12:error" the tokens are "C", "\src\A.java", "12" and "error"; the
      // one-letter first token is joined back to give "C:\src\A.java", and the line is 12.
      StringTokenizer t = new StringTokenizer(command, ":");
      String file = t.nextToken();
      if (file.length() == 1){
        file += ":" + t.nextToken();
      }
      String line = t.nextToken();
     
      // A third field after the line number is required; "A.java:12" alone is ignored.
      if (!t.hasMoreTokens())
        return;
      
      if(line == null || file == null)
      	return;
      int lineNo = Integer.parseInt(line);

      // ask the listener to open an editor at the given file and line
      ae = new ActionEvent(dispatchButton, ActionEvent.ACTION_FIRST,"edit!"+file+"!"+lineNo);
      getToolkit().getSystemEventQueue().postEvent(ae);
      
    } catch (NumberFormatException f) {
      // Lines that are not of the form file:line:text are ignored without feedback.
      return;
    } catch (NoSuchElementException nse) {
      return;
    }

   
  }

  static class CheckEnter extends KeyAdapter {
    private OutputWindow owner;

    CheckEnter(OutputWindow owner) {
      this.owner = owner;
    }
    public void keyPressed(KeyEvent ke) {
      if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
        String selection = owner.list_output.getSelectedItem();

        if (selection != null) {
          // Sends the selected line's text through the same path as a double-click.
          ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_FIRST,
              selection);

          owner.actionPerformed(e);

        }
        // Consumed so the Enter key does nothing further once it has been handled here.
        ke.consume();
      }
    }
  }

}
