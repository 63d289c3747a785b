/*
 * Collects start-up settings for a Brarivio site in an AWT dialog and launches it. The constructor
 * calls addNotify, which builds the whole grid of labels, text fields, tracing checkboxes and
 * buttons. OK turns the non-empty fields and the tracing choice into a command-line style argument
 * array and hands it, with the parent frame, to an InvokeInThread started on "brarivio.Brarivio".
 * Cancel and the window close box both just hide and dispose the dialog. setVisible centres the
 * dialog over its parent each time it is shown.
 */
package brarivio.utils.brarivioManager;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.FlowLayout;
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
import java.io.File;

public class BrarivioDialog extends Dialog {

   /**
    * Discards whatever was typed; nothing is started.
    */
   void cancel_Clicked(ActionEvent event)
   {
      this.setVisible(false);
      this.dispose();
   }

   /**
    * Builds the arguments in a fixed order: home, config, name, then trace. Seven slots cover the
    * most that can be produced: three option/value pairs plus one flag.
    */
   void ok_Clicked(ActionEvent event)
   {
      String arguments[] = new String[7];
      int count = 0;
      String hom = homeDir.getText();
      // An empty field adds no option at all, so the started program sees only the settings the
      // user actually filled in.
      if (!hom.equals(""))
      {
         arguments[count++] = "-home";
         arguments[count++] = hom;
      }
      
      String config = configFile.getText();
      if (!config.equals(""))
      {
         arguments[count++] = "-config";
         arguments[count++] = config;
      }
      
      String omsname = omsName.getText();
      if (!omsname.equals(""))
      {
         arguments[count++] = "-name";
         arguments[count++] = omsname;
      }
      
      // Only the "Yes" box is read; both boxes share tracingGroup, so when "No" is selected no
      // flag is added.
      if (tracingYes.getState())
         arguments[count++] = "-trace";
      
      // Trims to the filled part. Home directory plus tracing gives count = 3, so the array becomes
      // {"-home", dir, "-trace"}.
      if (count < 7)
      {
         String filled[] = new String[count];
         for (int i = (count-1); i>=0; i--)
            filled[i] = arguments[i];
         arguments = filled;
      }
      
      //invoke the main thread with the given arguments
      InvokeInThread invoker = new InvokeInThread("brarivio.Brarivio",arguments,frame);
      // The launch runs on its own thread, so the dialog can close right away instead of waiting
      // for the program to start.
      invoker.start();
      this.setVisible(false);
      this.dispose();
        
   }

   /**
    * Has the same effect as Cancel.
    */
   void Dialog1_WindowClosing(WindowEvent event)
   {
      this.setVisible(false);
      this.dispose();
   }

   /**
    * Static, so it holds the dialog explicitly and reacts only when the closing window is that
    * dialog.
    */
   static class Window extends WindowAdapter {
      public void windowClosing(WindowEvent event) {
         if (event.getSource() == dialog) {
            dialog.Dialog1_WindowClosing(event);
         }
      }
      
      Window(BrarivioDialog owner) {
         dialog = owner;
      }
        
      private BrarivioDialog dialog;
   }

   /**
    * Dispatches by comparing the event source with the ok and cancel fields. Those fields must
    * therefore be the same Button instances this listener was added to.
    */
   class Action implements ActionListener {
      public void actionPerformed(ActionEvent event) {
         Object object = event.getSource();
         if (object == ok)
            ok_Clicked(event);
         else if (object == cancel)
            cancel_Clicked(event);
      }
   }

   /**
    * Calls addNotify directly, so every component exists and is laid out as soon as the
    * constructor returns.
    */
   public BrarivioDialog(Frame parent, boolean modal) {
      super(parent, modal);
      frame = parent;
      addNotify();
   }

   public void addNotify() {
        super.addNotify();
        setLayout(new GridBagLayout());
        setVisible(false);
        // GridBagLayout positions the children itself and pack below sizes the dialog from
        // preferred sizes. This size and the setBounds calls that follow do not decide the final
        // layout.
        setSize(340, 228);

        labelHome = new Label("Home Directory");
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // Labels sit in column 0 and span two cells. Fields sit in column 2, also spanning two
        // cells, with weightx 2.0, so any extra width goes to the field column.
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(12, 12, 0, 0);
        gbc.ipadx = 0;
        ((GridBagLayout) getLayout()).setConstraints(labelHome, gbc);
        add(labelHome);

        homeDir = new TextField();
        homeDir.setBounds(173, 23, 156, 23);
        homeDir.setColumns(20);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.weightx = 2.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(12, 12, 0, 0);
        gbc.ipadx = 0;
        ((GridBagLayout) getLayout()).setConstraints(homeDir, gbc);
        add(homeDir);

        labelConfig = new Label("Configuration File");
        labelConfig.setBounds(12, 58, 144, 23);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(12, 12, 0, 0);
        gbc.ipadx = 0;
        ((GridBagLayout) getLayout()).setConstraints(labelConfig, gbc);
        add(labelConfig);

        configFile = new TextField();
        // The default path is relative, for example config/brarivio.cfg on Unix. It is passed as
        // -config unless the user clears it.
        configFile.setText("config" + File.separator + "brarivio.cfg");
        configFile.setColumns(20);
        configFile.setBounds(173, 58, 156, 23);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.weightx = 2.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(12, 12, 0, 0);
        gbc.ipadx = 0;
        ((GridBagLayout) getLayout()).setConstraints(configFile, gbc);
        add(configFile);

        labelOMS = new Label("Object Manager Name");
        labelOMS.setBounds(12, 93, 144, 23);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(12, 12, 0, 0);
        gbc.ipadx = 0;
        ((GridBagLayout) getLayout()).setConstraints(labelOMS, gbc);
        add(labelOMS);

        omsName = new TextField();
        omsName.setBounds(173, 93, 156, 23);
        omsName.setColumns(20);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.weightx = 2.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(12, 12, 0, 0);
        gbc.ipadx = 0;
        ((GridBagLayout) getLayout()).setConstraints(omsName, gbc);
        add(omsName);

        labelTrace = new Label("Tracing Mode");
        labelTrace.setBounds(12, 133, 144, 23);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(12, 12, 0, 0);
        gbc.ipadx = 0;
        ((GridBagLayout) getLayout()).setConstraints(labelTrace, gbc);
        add(labelTrace);

        buttonPanel = new Panel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 45, 10));
        buttonPanel.setBounds(0, 173, 340, 43);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        // The button row spans all four columns and fills horizontally, so FlowLayout can centre
        // OK and Cancel across the full width.
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(12, 0, 0, 0);
        gbc.ipadx = 0;
        ((GridBagLayout) getLayout()).setConstraints(buttonPanel, gbc);
        add(buttonPanel);

        ok = new Button();
        ok.setLabel("OK");
        ok.setBounds(105, 10, 31, 23);
        buttonPanel.add(ok);
        cancel = new Button();
        cancel.setLabel("Cancel");
        cancel.setBounds(181, 10, 53, 23);
        buttonPanel.add(cancel);

        tracingPanel = new Panel();
        tracingPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        tracingPanel.setBounds(168, 128, 167, 33);
        tracingYes.setCheckboxGroup(tracingGroup);
        tracingYes.setLabel("Yes");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.weightx = 2.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(12, 12, 0, 0);
        gbc.ipadx = 0;
        ((GridBagLayout) getLayout()).setConstraints(tracingPanel, gbc);
        add(tracingPanel);

        // A new group and new checkboxes are created here. These are the instances added to
        // tracingPanel, so ok_Clicked reads the state of these.
        tracingGroup = new CheckboxGroup();
        tracingYes = new Checkbox("Yes", tracingGroup, false);
        tracingYes.setBounds(25, 5, 51, 23);
        tracingNo.setCheckboxGroup(tracingGroup);
        tracingNo.setState(true);
        tracingNo.setLabel("No");
        tracingPanel.add(tracingYes);
        // Created selected, so tracing is off unless the user picks "Yes".
        tracingNo = new Checkbox("No", tracingGroup, true);
        tracingNo.setBounds(96, 5, 46, 23);
        tracingPanel.add(tracingNo);

        setTitle("Start Brarivio ...");
        pack();
        setResizable(false);

        // Listeners are registered last, after ok and cancel hold their final Button instances.
        this.addWindowListener(new Window(this));
        Action lSymAction = new Action();
        ok.addActionListener(lSymAction);
        cancel.addActionListener(lSymAction);
    }

    /**
     * Same as the two-argument constructor, with the default title replaced afterwards.
     */
    public BrarivioDialog(Frame parent, String title, boolean modal) {
        this(parent, modal);
        setTitle(title);
    }

    public void setVisible(boolean b) {
        if (b) {
            // center the dialog over its parent
            Rectangle bounds = getParent().getBounds();
            Rectangle abounds = getBounds();
            
            // Centres the dialog on the parent. For example, a parent at x=100 with width 600 and
            // a dialog 340 wide gives x = 100 + (600-340)/2 = 230.
            setLocation(bounds.x + (bounds.width - abounds.width)/ 2,
                bounds.y + (bounds.height - abounds.height)/2);
        }
        
        super.setVisible(b);
    }

    /**
     * The field initializers run before the constructor body, and addNotify then replaces each of
     * these instances with its own.
     */
    Label labelHome = new Label();
    TextField homeDir = new TextField();
    Label labelConfig = new Label();
    TextField configFile = new TextField();
    Label labelOMS = new Label();
    TextField omsName = new TextField();
    Label labelTrace = new Label();
    Panel buttonPanel = new Panel();
    Button ok = new Button();
    Button cancel = new Button();
    Panel tracingPanel = new Panel();
    Checkbox tracingYes = new Checkbox();
    CheckboxGroup tracingGroup = new CheckboxGroup();
    Checkbox tracingNo = new Checkbox();

    BrarivioCom brarivioCom;
   
   /* holds the frame which contains the applet */
    Frame frame;
}
