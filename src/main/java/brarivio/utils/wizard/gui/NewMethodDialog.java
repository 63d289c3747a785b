/*
 * Builds and runs a modal AWT dialog that collects the details of a new or existing method: its
 * name, extensibility, typed parameters, return type, ACL, class name and whether the counterpart
 * ambassador is updated too. The "general" and "advanced" tabs are built in addNotify. The edit
 * constructor fills them from an existing HMethodInfo. Key, focus and checkbox listeners keep the
 * field states and the list of parameter rows in step with the parameter count. The OK path in
 * FlowControl validates the fields and builds a fresh HMethodInfo that callers read through
 * getMethodInfo after the dialog closes; cancelling or closing the window leaves it null.
 */
package brarivio.utils.wizard.gui;

import brarivio.security.ACL;
import brarivio.utils.aclbuilder.ACLListener;
import brarivio.utils.aclbuilder.acl.ACLInnerFormat;
import brarivio.utils.wizard.translator.HAPOInfo;
import brarivio.utils.wizard.translator.HMethodInfo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

import symantec.itools.awt.BorderPanel;
import symantec.itools.awt.TabPanel;

/**
 * Callers construct the dialog, show it, and once it returns read getMethodInfo and getUpdateAmb;
 * every listener below reaches back into this instance's package-private fields.
 */
public class NewMethodDialog extends Dialog {
	
	int numParameters;

	/**
	 * Enables or disables the inputs that depend on a checkbox: the class-name label and field,
	 * the parameter-count label and field, or the return-type field, which has no label of its
	 * own.
	 */
	class CheckboxUpdate implements ItemListener{
		
		public void itemStateChanged(ItemEvent e){
			
			Object source=e.getSource();
			Component label=null, field=null;
			if (source==radio_filename){
				label = label_filename;
				field = text_filename;
			}
			else if (source==check_parameters){
				label = label_numParams;
				field = text_numParams;
			}
			else if (source==check_returnType)
				field = text_returnType;
			
			// The same listener serves real user clicks and the synthetic events the constructors
			// create, so it reads only the source and the state change from the event.
			boolean enabled = (e.getStateChange() == e.SELECTED);
			
			if (label!=null){
				label.setEnabled(enabled);
				label.setForeground(enabled ? Color.black: Color.gray);
				label.getToolkit().getSystemEventQueue().postEvent
					(new ComponentEvent(label, ComponentEvent.COMPONENT_RESIZED));
			}	
					
			// Disabling also clears the text, so a switched-off field can never feed a stale value
			// into ok(); enabling moves the focus into the field.
			if (field!=null){
				field.setEnabled(enabled);
				field.setBackground(enabled ? Color.white: Color.gray);
				if (!enabled)
					((TextComponent) field).setText("");
				else
					field.requestFocus();
			}
			
			// Unticking parameter checking removes every parameter row, in the same way as a count
			// of zero.
			if (source==check_parameters && !enabled)
				makePanels(0);
		}
		
		
	}
	
	/**
	 * Handles the OK, Cancel and ACL buttons and the window's close box, routing each of them to
	 * ok, cancel or the ACL editor.
	 */
	static class FlowControl extends WindowAdapter implements ActionListener{
		
		private NewMethodDialog dialog;
		
		public void windowClosing(WindowEvent e){
			if (e.getSource()==dialog)
				cancel();
		}
		
		/**
		 * The button's action command string selects the branch; an unknown command does nothing.
		 */
		public void actionPerformed(ActionEvent e){
			String s=e.getActionCommand();
			if ("ok".equals(s)) ok();
			else if ("cancel".equals(s)) cancel();
			
			else if ("acl".equals(s))
				new ACLDialog((Frame) (dialog.getParent()), dialog.acl).getACLCode(new ACLListener(){
					// The ACL editor reports changes through this callback, and only the inner
					// format is kept; ok() copies it into the method info if it is non-null.
					public void aclChanged(ACL acl, ACLInnerFormat aclif){
						dialog.acl = aclif;
					}
				});
		}
		
		/**
		 * Checks the fields in order: method name, then each parameter type, then the class name.
		 * On the first failure it switches to the tab that holds the bad field, shows a message,
		 * puts the focus back and returns with the dialog still open.
		 */
		void ok(){
			// fetch content of text fields:
			String mname = dialog.text_methodName.getText().trim();
			// The name is trimmed, so a name made only of spaces counts as empty and sends the
			// user back to tab 0.
			if (mname.length() == 0){
				try{
					dialog.panel_main.setCurrentPanelNdx(0);
				}catch (PropertyVetoException pve){}
				(new MessageDialog((Frame) dialog.getParent(),"WARNING!", "method name field must be set!")).setVisible(true);
				dialog.text_methodName.requestFocus();
				return;
			}
			dialog.methodInfo = new HMethodInfo(mname);
			dialog.updateAmb = dialog.check_ambassador.getState();
			String rtype = dialog.text_returnType.getText().trim();
			// The return type is set only when the field is non-empty; an unticked return-type
			// checkbox has already cleared the field.
			if (rtype.length() > 0)
				dialog.methodInfo.setReturnType(rtype);
			dialog.methodInfo.setExtensible(dialog.extensible.getState());
			if (dialog.acl!=null) dialog.methodInfo.setACL(dialog.acl);
			int nparams = dialog.getNumberParameters();
			Component[] comps = dialog.panel_params.getComponents();
			    // components should be in order of insertion, i.e. the same as their
				// 'name' property.
			for(int i=1; i<=nparams; i++){
				// Rows are read by array position, so each position must match the row's numeric
				// name; position 0 is always the empty filler panel named "0".
				if (!(Integer.parseInt(comps[i].getName())==i))
					throw new RuntimeException("Unexpected panel number in NewMethodDialog.panel_params!");
				// Within a row, index 0 is the label, 1 is the type field and 2 is the name field;
				// a parameter name may be left blank, but its type may not.
				String paramName = ((TextComponent) ((Panel) comps[i]).getComponent(2)
										  /*the third component of each panel is the
										    text-field for the parameter name*/)
							 .getText().trim();
				String paramType = ((TextComponent) ((Panel) comps[i]).getComponent(1)
				          /*the second component of each panel is the
						    text-field for the parameter type*/)
				                  .getText().trim();
				if (paramType.length()==0){
					(new MessageDialog((Frame)dialog.getParent(), "Bad parameter type",
					                   "Parameter Number " + i + ":\n"+
					                   "You must specify at least a type for each parameter"))
					  .setVisible(true);
					((Panel) comps[i]).getComponent(1).requestFocus();
					return;
				}
				dialog.methodInfo.addParam(paramName, paramType);
			}
			// With the option ticked, the typed class name must be non-empty; otherwise the user
			// is sent to the advanced tab (index 1).
			if (dialog.radio_filename.getState()){
				String filename = dialog.text_filename.getText().trim();
				if (filename.length()==0){
					try{
						dialog.panel_main.setCurrentPanelNdx(1);
					}catch (PropertyVetoException pve){}
					dialog.text_filename.requestFocus();
					(new MessageDialog((Frame) dialog.getParent(),  "Warning!",
					  		           "enter a valid class name, or disable the 'specify class name' option!")).setVisible(true);
					return;
				}
				dialog.methodInfo.setClassName(filename);
			}
			else{
				// The default class name is the method name with a prefix: for a method "run", an
				// ambassador gets "MA_run" and any other type gets "M_run". A name that already
				// carries the prefix is kept unchanged.
				if (dialog.isAmbassador)
					dialog.methodInfo.setClassName(mname.startsWith("MA_")? mname: "MA_"+mname);
				else
					dialog.methodInfo.setClassName(mname.startsWith("M_")? mname: "M_"+mname);
			}
			
			// Only a fully validated input reaches this point, and the filled methodInfo stays in
			// place for the caller.
			abort();
		}
		
		void cancel(){
			// A null methodInfo is how callers tell a cancel or a window close apart from OK.
			dialog.methodInfo = null;
			abort();
		}
		
		void abort(){
			dialog.setVisible(false);
			dialog.dispose();
		}
		
		FlowControl(NewMethodDialog dialog){
			super();
			this.dialog = dialog;
		}
	}
	
	static class PanelsUpdater extends FocusAdapter{
		
		private NewMethodDialog dialog;
		
		/**
		 * Leaving the count field rebuilds the rows, so a typed count takes effect even when Enter
		 * is not pressed.
		 */
		public void focusLost(FocusEvent e){
			dialog.makePanels(dialog.getNumberParameters());
		}
		//constructor
		PanelsUpdater (NewMethodDialog dialog){
			super();
			this.dialog = dialog;
		}
	}
	
	static class MonitorKeys extends KeyAdapter{
		
		private NewMethodDialog dialog;
		
		/**
		 * Filters keystrokes only in the "num params" field; return-type, method-name and
		 * parameter fields accept any character.
		 */
		public void keyTyped(KeyEvent e){
			char k = e.getKeyChar();
			if (k==e.VK_BACK_SPACE) return;
			Object j = e.getSource();
			if (! (j instanceof TextField)) return;
			TextField source = (TextField) j;
			String name = source.getName();
			if (name==null) return;
			boolean isNumber = (k >= '0' && k <= '9');
			if (name.equals("num params")){
				if (!isNumber) e.consume();
				// Non-digits are dropped, and once the field holds two characters any further
				// keystroke is dropped, which keeps the count between 0 and 99.
				if (source.getText().length()>1) e.consume();
			}
			else if (name.equals("return type")){
				// any character is allowed in these fields.
			}
			else if (name.equals("method name")){
			}
		}
		
		/**
		 * Enter moves the focus forward through the form: method name to the count field; the
		 * count field to the first parameter's type field or, with no parameters, to the return
		 * type; the last parameter's name field to the return type; anything else to the next
		 * component.
		 */
		public void keyPressed(KeyEvent e){
			Object s = e.getSource();
			if (!(s instanceof TextField)) return;
			TextField source = (TextField) s;
			String name = source.getName();
			if (name==null) return;
			if (e.getKeyCode() != e.VK_ENTER) return;
			if (name.equals("method name"))
				dialog.text_numParams.requestFocus();
			else if (name.equals("num params")){
				dialog.makePanels(dialog.getNumberParameters());
				// Rows are rebuilt before the focus moves, so getComponent(1) of panel_params is
				// the row named "1", and its component 1 is that row's type field.
				if (dialog.getNumberParameters() > 0 )
					((Container) dialog.panel_params.getComponent(1)/*first panel*/)
							.getComponent(1).requestFocus();
				else
					dialog.text_returnType.requestFocus();
			}
			else if (name.equals("identifier") && 
					 source.getParent().getName().equals(String.valueOf(dialog.getNumberParameters())))
			// after entering the last parameter, jump to return-type text-field:	 
				dialog.text_returnType.requestFocus();	 
			else
				source.transferFocus(); // default
		}
		
		MonitorKeys(NewMethodDialog dialog){
			super();
			this.dialog = dialog;
		}
	}
	
	
	//  =======================================
	//             INSTANCE VARAIBLES
	//  =======================================
	
	MonitorKeys monitorKeys = new MonitorKeys(this);
	/**
	 * Shown only while at least one parameter row exists, and it receives component events from
	 * the first row's two fields.
	 */
	LabelsPanel panel_labels;
	FlowControl flowControl = new FlowControl(this);
	CheckboxUpdate checkboxUpdate = new CheckboxUpdate();
	
	/**
	 * Set only by ok() and cleared by cancel(); it is what getMethodInfo returns.
	 */
	HMethodInfo methodInfo;
	/**
	 * Starts as the edited method's ACL in the edit constructor and is replaced whenever the ACL
	 * editor reports a change.
	 */
	ACLInnerFormat acl;
	/**
	 * isAmbassador chooses the "MA_" or "M_" class-name prefix; hasAmbassador records whether the
	 * edited type has a counterpart; updateAmb is copied from check_ambassador when OK is pressed.
	 */
	boolean isAmbassador=false, hasAmbassador=false, hasAmbMethod=false,
	updateAmb = false, isNewMethod = true;
	HAPOInfo apo;
	
	Panel panel_buttons;
	Panel panel_methodName;
	Label label_methodName;
	TextField text_methodName;//text
	Checkbox extensible;
	Panel panel_numParams;
		Label label_numParams;
		TextField text_numParams;
	Panel panel_returnType;
	Checkbox check_returnType;
	TextField text_returnType;
	Panel panel_acl;
		Button button_acl;
	Button button_ok;
	Button button_cancel;
	BorderPanel borderpanel_params;
		Panel panel_params;
		ScrollPane scroll_params;
			Panel emptyPanel;
	Panel panel_advanced;
	Panel panel_general;
	TabPanel panel_main;
		Label label_filename;
		Label label_filename1;
		Label label_filename2;
		Label label_filename3;
	Panel panel_filename;
	Checkbox radio_filename;
	Checkbox check_ambassador;
	Checkbox check_parameters;
	WideTextField text_filename;//text
	
	/**
	 * Building the components needs the peer, so addNotify runs before check_ambassador is
	 * touched, because that checkbox is created inside addNotify.
	 */
	public NewMethodDialog (HAPOInfo apo, Frame parent){
		super(parent, true /* modal */);
		this.apo = apo;
		addNotify();
		
		check_ambassador.setLabel("Create method in Ambassador");
		// For an ambassador the update-ambassador option is hidden. For any other type it is
		// ticked by default when a counterpart exists, and greyed out and unticked when there is
		// none.
		if (apo.isAmbassador()){
			isAmbassador = true;
			check_ambassador.setVisible(false);
		}
		else{
			isAmbassador = false;
			if (apo.getCounterPart()==null){
				hasAmbassador=false;
				check_ambassador.setEnabled(false);
				check_ambassador.setState(false);
			}
			else{
				hasAmbassador=true;
				check_ambassador.setState(true);
				}
		}
		hasAmbMethod=false;
	}
	
	//getters:
	public HMethodInfo getMethodInfo(){	return methodInfo; }

	public boolean getUpdateAmb(){ return updateAmb; }
	
	//GUI layout
	public void addNotify() {
		
		// Builds the whole component tree: the tab panel in the centre, OK and Cancel in two equal
		// cells at the bottom, the general tab as a single column of GridBag rows and the advanced
		// tab with the class-name controls.
		super.addNotify();
		
		//begin init components
		
		setLayout(new BorderLayout(0, 0));
		
		panel_main = new TabPanel();
		panel_main.setLayout(new BorderLayout(0,0));
		// Fixed bounds such as these are replaced by the layout managers when the containers are
		// laid out; the final size comes from setSize(370,400) below.
		panel_main.setBounds(getInsets().left,getInsets().top,454,298);
		panel_main.setBackground(Color.lightGray);
		add("Center",panel_main);
		
		try {
			
			String[] labels = new String[2];
			labels[0] = new String ("general");
			labels[1] = new String ("advanced");

			panel_main.setPanelLabels(labels);
			
		} catch (PropertyVetoException e) { }

		
		panel_buttons = new Panel();

		panel_buttons.setLayout(new GridLayout(1,2));
		
		panel_buttons.add(new Panel());
		panel_buttons.add(new Panel());

		
		((Panel) panel_buttons.getComponent(0)).setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		((Panel) panel_buttons.getComponent(1)).setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		
		((Panel)panel_buttons.getComponent(0)).add(
		button_ok=new Button("OK"));
		
		
		((Panel)panel_buttons.getComponent(1)).add(
		button_cancel=new Button("Cancel"));

		
		
		add("South",panel_buttons);
		
		panel_general = new Panel();

		
		panel_main.add(panel_general);
		// One GridBagLayout instance is shared by both tabs; this works because it stores
		// constraints per component.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		panel_general.setLayout(gridbag);
		
		panel_methodName = new Panel();

		panel_methodName.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		// The single constraints object c is reused for every component, so any field not
		// reassigned keeps its value from the previous one; weighty stays 0 until the parameters
		// box sets it to 1.
		c.gridx=0;
		c.gridy=0;
		c.gridwidth=2;
		c.weightx=1;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0,0,0,0);
		gridbag.setConstraints(panel_methodName, c);
		panel_general.add(panel_methodName);     

		
		label_methodName = new Label("Method Name:");

		panel_methodName.add(label_methodName);

		text_methodName = new WideTextField(100);
		text_methodName.setName("method name");
		text_methodName.addKeyListener(monitorKeys);
		panel_methodName.add(text_methodName);

		extensible = new Checkbox("Extensible");

		extensible.setBounds(getInsets().left+10,getInsets().top,93,24);
		c.gridx=0;
		c.gridy=1;
		c.gridwidth=2;
		c.weightx=1;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.NONE;;
		c.insets = new Insets(0,10,0,0);
		gridbag.setConstraints(extensible, c);
		panel_general.add(extensible);         

		check_parameters = new Checkbox("Parameters type Checking", false);

		c.gridx=0;
		c.gridy=2;
		c.gridwidth=2;
		c.weightx=1;
		c.weighty=0;
		c.fill=GridBagConstraints.NONE;
		c.anchor=GridBagConstraints.WEST;
		c.insets = new Insets(0,10,0,0);
		gridbag.setConstraints(check_parameters, c);
		check_parameters.addItemListener(checkboxUpdate);		
		panel_general.add(check_parameters);

		panel_numParams = new Panel();
		panel_numParams.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		panel_numParams.setBounds(getInsets().left,getInsets().top,566,33);
		c.gridx=0;
		c.gridy=3;
		c.gridwidth=3;
		c.weightx=1;
		c.anchor=GridBagConstraints.CENTER;
		c.fill=GridBagConstraints.BOTH;
		c.insets = new Insets(0,0,0,0);
		gridbag.setConstraints(panel_numParams, c);
		panel_general.add(panel_numParams);



		label_numParams = new Label("Number of Parameters:");
		
		label_numParams.setBounds(198,5,140,23);
		panel_numParams.add(label_numParams);
		
		text_numParams = new TextField();
		text_numParams.setBounds(271,5,24,23);
		text_numParams.setName("num params");
		text_numParams.addKeyListener(monitorKeys);
		text_numParams.addFocusListener(new PanelsUpdater(this));
		
		panel_numParams.add(text_numParams);
		
		panel_returnType = new Panel();
		panel_returnType.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		panel_returnType.setBounds(getInsets().left,getInsets().top + 379,566,33);
		c.gridx=0;
		c.gridy=5;
		c.gridwidth=2;
		c.weightx=1;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0,0,0,0);
		gridbag.setConstraints(panel_returnType, c);
		panel_general.add(panel_returnType);
		
		check_returnType = new Checkbox ("Return Type:",false);
		check_returnType.addItemListener(checkboxUpdate);
		check_returnType.setBounds(5,5,74,23);
		panel_returnType.add(check_returnType);
		
		text_returnType = new WideTextField(100);

		text_returnType.setBounds(5,5,24,23);
		text_returnType.setName("return type");
		text_returnType.addKeyListener(monitorKeys);
		panel_returnType.add(text_returnType);
		
		panel_acl = new Panel();

		panel_acl.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		panel_acl.setBounds(getInsets().left,getInsets().top + 412,566,33);
		c.gridx=0;
		c.gridy=6;
		c.gridwidth=2;
		c.weightx=1;
		c.fill=GridBagConstraints.BOTH;
		c.insets = new Insets(0,0,0,0);
		gridbag.setConstraints(panel_acl, c);
		panel_general.add(panel_acl);
		
		button_acl = new Button("ACL...");
		button_acl.setActionCommand("acl");
		button_acl.addActionListener(flowControl);
		button_acl.setBounds(219,5,128,23);
		panel_acl.add(button_acl);
		
		button_ok.setActionCommand("ok");
		button_ok.addActionListener(flowControl);
		button_ok.setBounds(getInsets().left+113,getInsets().top + 445,51,23);
		button_cancel.setActionCommand("cancel");

		button_cancel.addActionListener(flowControl);

		
		
		borderpanel_params = new BorderPanel();

		borderpanel_params.setLayout(new BorderLayout(0,0));
		borderpanel_params.setBounds(getInsets().left,getInsets().top,566,475);
		borderpanel_params.setBackground(Color.lightGray);
		c.gridx=0;
		c.gridy=4;
		c.gridwidth=2;
		c.weightx=1;
		// Only the parameters box (row 4) has a vertical weight on the general tab, so it takes
		// all the extra height when the dialog is resized.
		c.weighty=1;
		c.fill=GridBagConstraints.BOTH;
		c.insets = new Insets(0,0,0,0);
		gridbag.setConstraints(borderpanel_params, c);
		panel_general.add(borderpanel_params );
		
		try {
			borderpanel_params.setLabel("Parameters");

		} catch (PropertyVetoException e) { }
		try {
			borderpanel_params.setLabelColor(Color.blue);
		} catch (PropertyVetoException e) {}
		try {
			borderpanel_params.setIPadBottom(2);
		} catch (PropertyVetoException e) {}
		try {
			borderpanel_params.setIPadSides(2);
		} catch (PropertyVetoException e) {}
		
		panel_params = new Panel();

		panel_params.setLayout(new GridBagLayout()); // contains a list of labels and text edit-boxes
		
		// The filler panel is named "0" so that the numeric-name checks and the removal loop in
		// makePanels treat it as row zero and never remove it.
		emptyPanel = new Panel();
		emptyPanel.setName("0");
		
		GridBagConstraints emptyLayout = new GridBagConstraints(); // to be used for 'emptyPanel'
		GridBagLayout paramLayout = (GridBagLayout) panel_params.getLayout();
		emptyLayout.gridx=0;
		emptyLayout.gridy=0;
		emptyLayout.gridwidth=1;
		emptyLayout.gridheight=1;
		emptyLayout.weightx=1;
		emptyLayout.weighty=1;
		emptyLayout.fill=GridBagConstraints.BOTH;
		emptyLayout.insets = new Insets(0,0,0,0);
		
		// With weighty 1 the filler absorbs the spare space below the rows, which keeps the
		// parameter rows packed at the top of the scroll area.
		paramLayout.setConstraints(emptyPanel,emptyLayout);
		panel_params.add(emptyPanel);

		scroll_params = new ScrollPane();

		// One click on a scrollbar arrow moves the parameter list by 20 pixels.
		scroll_params.getHAdjustable().setUnitIncrement(20);
		scroll_params.getVAdjustable().setUnitIncrement(20);
		scroll_params.add(panel_params);
		borderpanel_params.add("Center",scroll_params);
		panel_labels = new LabelsPanel();

		borderpanel_params.add("North", panel_labels);
		
		panel_advanced = new Panel();

		panel_advanced.setLayout(gridbag);
		panel_advanced.setBounds(12,33,430,273);
		
		panel_main.add(panel_advanced);
		
		check_ambassador = new Checkbox(); // labeled in the constructor
		// gridwidth 1 and weighty 1 set here carry over to the radio checkbox and to the first
		// explanation label, which do not reassign them.
		c.gridx=0;
		c.gridy=0;
		c.gridwidth=1;
		c.weightx=1;
		c.weighty=1;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.NONE;
		c.insets = new Insets(0,0,0,0);
		gridbag.setConstraints(check_ambassador, c);
		panel_advanced.add(check_ambassador);
		
		
		radio_filename = new Checkbox("Specify Class Name for Method", false);
		radio_filename.setBounds(0,22,182,23);
		radio_filename.addItemListener(checkboxUpdate);
		c.gridx=0;
		c.gridy=1;
		c.weightx=1;
		c.weighty=1;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.NONE;
		c.insets = new Insets(0,0,0,0);
		gridbag.setConstraints(radio_filename, c);
		panel_advanced.add(radio_filename);
		
		
		label_filename1 = new Label("if a class name for the method is not specified, the name");
		label_filename1.setBounds(4,108,403,23);
		c.gridx=0;
		c.gridy=2;
		c.weightx=1;
		c.weighty=1;
		c.anchor=GridBagConstraints.SOUTHWEST;
		c.fill=GridBagConstraints.NONE;
		c.insets = new Insets(0,4,0,0);
		gridbag.setConstraints(label_filename1, c);
		panel_advanced.add(label_filename1);
		
		
		label_filename2 = new Label("of the method class that will hold the method");
		label_filename2.setBounds(4,131,331,23);
		c.gridx=0;
		c.gridy=3;
		c.weightx=1;
		c.weighty=0;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.NONE;
		c.insets = new Insets(0,4,0,0);
		gridbag.setConstraints(label_filename2, c);
		panel_advanced.add(label_filename2);

		label_filename3 = new Label("will be determined by the method's name");
		c.gridx=0;
		c.gridy=4;
		c.weightx=1;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.NONE;
		c.insets = new Insets(0,4,0,0);
		gridbag.setConstraints(label_filename3, c);
		panel_advanced.add(label_filename3);
		
		panel_filename = new Panel(); // contains 'text_filename' & 'label_filename'
		panel_filename.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		panel_filename.setBounds(0,196,110,33);
		c.gridx=0;
		c.gridy=5;
		c.weightx=1;
		c.weighty=2;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0,0,0,0);
		gridbag.setConstraints(panel_filename, c);
		
		label_filename = new Label("Class Name: "); // turned on when the option
		                                            // is chosen by user.

		label_filename.setBounds(5,5,71,23);
		label_filename.setEnabled(false);
		label_filename.setForeground(Color.gray);
		panel_filename.add(label_filename);
		
		text_filename = new WideTextField(100);
		text_filename.setBounds(81,5,100,23);
		text_filename.setEnabled(false);
		text_filename.setBackground(Color.gray);
		panel_filename.add(text_filename);
		panel_advanced.add(panel_filename);
		
		
		setTitle("New Method");

		setSize(370,400);
		
		text_methodName.requestFocus();
		addWindowListener(flowControl);
		// Feeding the listener two synthetic deselect events starts the count field and the
		// return-type field disabled, grey and empty.
		checkboxUpdate.itemStateChanged(new ItemEvent(check_parameters,
			ItemEvent.ITEM_FIRST,null,ItemEvent.DESELECTED));
		checkboxUpdate.itemStateChanged(new ItemEvent(check_returnType,
		    ItemEvent.ITEM_FIRST,null,ItemEvent.DESELECTED));
			// disables the dependent fields
	}
	
	/**
	 * Opens the dialog on an existing method. The delegated constructor builds the components
	 * first, and then each field, checkbox and parameter row is preset from methodInfo.
	 */
	public NewMethodDialog (HMethodInfo methodInfo, Frame parent){
		this (methodInfo.getAPO(), parent);
		isNewMethod = false;
		
		check_ambassador.setLabel("Update Method in Ambassador");
		if (hasAmbassador){
			HAPOInfo counterPart = methodInfo.getAPO().getCounterPart();
			// The update-ambassador option is greyed out when the counterpart has no method of the
			// same name, so there is nothing there to update.
			HMethodInfo ambMethod = counterPart.getMethod(methodInfo.getName());
			if (ambMethod==null){
				check_ambassador.setState(false);
				check_ambassador.setEnabled (false);
			}
		}
		text_methodName.setText(methodInfo.getName());
		String className = methodInfo.getClassName();
		// If the stored class name differs from the default prefixed name, the class-name option
		// is shown as ticked. For example, method "run" stored in class "Runner" differs from
		// "M_run", so "Runner" is written into the field.
		String defaultMname = methodInfo.getAPO().isAmbassador() ? "MA_"+methodInfo.getName() : "M_"+methodInfo.getName();
		if (!defaultMname.equals(className)){
			text_filename.setText(className);
			radio_filename.setState(true);
			label_filename.setEnabled(true);
			text_filename.setEnabled(true);
			label_filename.setForeground(Color.black);
			label_filename.getToolkit().getSystemEventQueue().postEvent(new ComponentEvent(
					label_filename,ComponentEvent.COMPONENT_RESIZED));
			text_filename.setBackground(Color.white);
		}
		String rtype = methodInfo.getReturnType();
		if (rtype!=null){
			text_returnType.setText(rtype);
			check_returnType.setState(true);
			checkboxUpdate.itemStateChanged(new ItemEvent(check_returnType,
			    ItemEvent.ITEM_FIRST,null,ItemEvent.SELECTED));
		}
		extensible.setState(methodInfo.isExtensible());
		acl = methodInfo.getACL();
		// make panels:
		int i=0;
		// Counts the parameters by running through the type enumeration; that enumeration is used
		// up, so a fresh one is fetched below.
		for(Enumeration e = methodInfo.getParamTypes(); e.hasMoreElements(); i++)
			e.nextElement();
			// count the number of parameters in methodInfo.
			
		if (i>0){          // i.e. includes params
			check_parameters.setState(true);
			checkboxUpdate.itemStateChanged(new ItemEvent(check_parameters,
			    ItemEvent.ITEM_FIRST,null,ItemEvent.SELECTED));
		}
		// The parameters checkbox has just been ticked, which enabled the count field; this call
		// then builds exactly i rows, named "1" to i.
		makePanels(i);   // activate a panel if i>0;
		
		// write param types
		Component[] comps = panel_params.getComponents();
		// Types are written into component 1 of each row and names into component 2, matching the
		// positions ok() reads back; both enumerations must yield at least i elements.
		Enumeration paramTypes = methodInfo.getParamTypes();
		for(int index=1; index<=i; index++){
			if (!(Integer.parseInt(comps[index].getName())==index))
				throw new RuntimeException("Unexpected panel number in NewMethodDialog.panel_params!");
			((TextComponent) ((Panel) comps[index]).getComponent(1)
											   /*the second component of each panel is the
											     text-field for the parameter type*/)
			                  .setText((String) paramTypes.nextElement());
		}
		// write param names
		Enumeration paramNames = methodInfo.getParamNames();
		for(int index=1; index<=i; index++){
			if (!(Integer.parseInt(comps[index].getName())==index))
				throw new RuntimeException("Unexpected panel number in NewMethodDialog.panel_params!");
			((TextComponent) ((Panel) comps[index]).getComponent(2)
											   /*the third component of each panel is the
											     text-field for the parameter name*/)
			                  .setText((String) paramNames.nextElement());
		}
		// The count field is written last so that it matches the rows already built; reading it
		// with getNumberParameters returns i.
		text_numParams.setText(String.valueOf(i));
	}

	
	/**
	 * Centres the dialog over its parent each time it is shown. For example, a parent at x=100
	 * with width 800 and this 370-wide dialog gives x = 100 + (800 - 370) / 2 = 315.
	 */
	public void setVisible(boolean b){
		if (b==true){
			Rectangle rPar = getParent().getBounds();
			Rectangle me= getBounds();
			setLocation(rPar.x+(rPar.width-me.width)/2,
			            rPar.y+(rPar.height-me.height)/2);
		}
		super.setVisible(b);
	}
	
	
	
	/** 
	 * utility method - manage contents of textfield 'num params': */
	
	public int getNumberParameters(){
		
		// Returns the trimmed count field as an int; an empty field gives 0, and text that does
		// not parse also falls back to 0 through the caught NumberFormatException.
		int retval=0;
		try{
			String s = text_numParams.getText().trim();
			if (s==null || s=="") return 0;
			retval= Integer.parseInt(s);
		}catch (NumberFormatException nfe){}
		return retval;
	}
	
	//utility method - manage 'panel_params':

	public void makePanels(int numParams){
		// Adds or removes rows so that exactly numParams parameter rows follow the filler panel,
		// and shows the column labels only when there is at least one row.
		panel_labels.setVisible(numParams > 0);
		// The filler panel is always component 0, so the row count is the component count minus
		// one.
		int currentComps = panel_params.getComponentCount() -1; // -1 for 'empty panel';
		if (currentComps<=numParams){
			// When the count is already right the method returns before the validate calls at the
			// end, because nothing has changed.
			if (currentComps>=numParams)
				return;
			for (int i=currentComps; i < numParams; i++){
				ParameterPanel newPanel = new ParameterPanel(this, (i+1));
				
				GridBagConstraints panelLayout = new GridBagConstraints();
				GridBagLayout paramLayout = (GridBagLayout) panel_params.getLayout();
				panelLayout.gridx=0;
				// New row i+1 goes to grid row i. Going from 0 to 3 rows, for example, adds rows
				// "1", "2" and "3" at gridy 0, 1 and 2.
				panelLayout.gridy=i;
				panelLayout.gridwidth=1;
				panelLayout.gridheight=1;
				panelLayout.weightx=1;
				panelLayout.weighty=0;
				panelLayout.fill=GridBagConstraints.HORIZONTAL;
				panelLayout.insets = new Insets(0,0,0,0);
				
				paramLayout.setConstraints(newPanel, panelLayout);
				panel_params.add(newPanel);
			}
			GridBagLayout paramLayout = (GridBagLayout) panel_params.getLayout();
			// find the 'empty panel' and take it to the very bottom:
			GridBagConstraints emptyPanLayout = paramLayout.getConstraints(emptyPanel);
			// The filler is moved below the last row; after the example above there are 4
			// components, so the filler moves to gridy 4.
			emptyPanLayout.gridy = panel_params.getComponentCount();
			paramLayout.setConstraints(emptyPanel, emptyPanLayout);
			
		}
		else{
			// Shrinking removes every component whose numeric name exceeds numParams, so going
			// from 3 rows to 1 removes rows "2" and "3"; the filler "0" always stays, and the
			// remaining order is preserved.
			Component[] comps = panel_params.getComponents();
			for (int i = 0; i < comps.length; i++)
				if (Integer.parseInt(comps[i].getName())>numParams)
					panel_params.remove(comps[i]);
		}
		panel_labels.validate();
		borderpanel_params.validate();
	}
	
	
	
	
	/**
	 * One parameter row, named by its 1-based index, laid out as a label, a type field named
	 * "type" and a name field named "identifier".
	 */
	static class ParameterPanel extends Panel{
		
		private NewMethodDialog dialog;
		
        public ParameterPanel (NewMethodDialog dialog, int index){
			super();
			this.dialog=dialog;
			// One grid row of three equal cells; the fixed order of the children is what ok(), the
			// edit constructor and keyPressed rely on when they use getComponent(1) and
			// getComponent(2).
			setLayout(new GridLayout(1,3,5,3));
			setName(String.valueOf(index));
			setBounds(0,0,405,23);

			
			add(new Label("Param " + index + ":"));
			
			Component typeField = new TextField();
			typeField.setName("type");
			typeField.addKeyListener(dialog.monitorKeys);

			add(typeField);
			Component nameField = new TextField();
			nameField.setName("identifier");
			nameField.addKeyListener(dialog.monitorKeys);
			
			add(nameField);
			
			// Only the first row's fields are registered as component listeners of panel_labels,
			// and typing starts in the first row's type field.
			if (index == 1){
				typeField.addComponentListener(dialog.panel_labels);
				nameField.addComponentListener(dialog.panel_labels);
				typeField.requestFocus();
			}
		}
		
	}
	
	
}
