/*
 * Builds and shows a fixed, non-resizable about box. addNotify lays out a title label, a read-only
 * text area and an OK button on a GridBagLayout, then attaches the listeners. Pressing OK or
 * closing the window both hide and dispose the dialog. setVisible(true) first centres the dialog
 * over its parent frame.
 */
package brarivio.utils.brarivioManager;

import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *
 * A BRARIVIO manager dialog that present  the about dialog of BRARIVIO.
 *
 */
public class AboutDialog extends Dialog {
	/**
	 * Forwards windowClosing to AboutDialog_WindowClosing only when the event comes from the
	 * dialog this adapter was built with.
	 */
	static class Window extends WindowAdapter {
		private AboutDialog dialog;
		public void windowClosing(WindowEvent e) {
			if (e.getSource() == dialog)
				dialog.AboutDialog_WindowClosing(e);
		}

		Window(AboutDialog adaptee) {
			dialog = adaptee;
		}
	}

	/**
	 * An inner class rather than a static one, so it can compare the event source with the
	 * enclosing dialog's okButton.
	 */
	class Action implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == okButton)
				okButton_Clicked(e);
		}
	}

	/**
	 * OK and window closing take the same path: hide, then dispose to release the native window
	 * resources.
	 */
	void AboutDialog_WindowClosing(WindowEvent e) {
		setVisible(false);
		dispose();
	}

	void okButton_Clicked(ActionEvent e) {
		setVisible(false);
		dispose();
	}

	public AboutDialog(Frame parent, boolean modal) {
		super(parent, modal);
		// Called here so the components exist as soon as construction ends. Field initializers
		// have already run after super(), so title is non-null when addNotify reaches it.
		addNotify();
	}

	public AboutDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}

	public void addNotify() {
		super.addNotify();
		setLayout(new GridBagLayout());
		setForeground(Color.black);
		setVisible(false);
		title.setText("BRARIVIO Manager");
		setSize(361,205);
		// GridBagLayout sets the final bounds of each component when it lays out the dialog, so
		// the setBounds calls in this method are replaced at that point.
		title = new Label("BRARIVIO Manager");
		title.setBounds(102,12,156,21);
		title.setFont(new Font("Helvetica", Font.PLAIN, 18));
		GridBagConstraints titleConstraints = new GridBagConstraints();
		titleConstraints.gridx = 0;
		titleConstraints.gridy = 0;
		titleConstraints.gridwidth = 2;
		titleConstraints.fill = GridBagConstraints.NONE;
		titleConstraints.insets = new Insets(12,108,0,0);
		// Negative internal padding makes the label smaller than its preferred size, 8 pixels
		// narrower and 11 pixels shorter.
		titleConstraints.ipadx = -8;
		titleConstraints.ipady = -11;
		((GridBagLayout) getLayout()).setConstraints(title, titleConstraints);
		add(title);
		okButton = new Button();
		okButton.setLabel("OK");
		okButton.setBounds(147,162,66,27);
		GridBagConstraints okConstraints = new GridBagConstraints();
		okConstraints.gridx = 0;
		okConstraints.gridy = 2;
		okConstraints.fill = GridBagConstraints.NONE;
		okConstraints.insets = new Insets(12,156,16,0);
		okConstraints.ipadx = 35;
		okConstraints.ipady = 4;
		((GridBagLayout) getLayout()).setConstraints(okButton, okConstraints);
		add(okButton);
		textArea1 = new TextArea("",10,20,TextArea.SCROLLBARS_NONE);
		textArea1.setEditable(false);
		textArea1.setBounds(24,48,312,102);
		textArea1.setFont(new Font("Dialog", Font.BOLD, 12));
		textArea1.setForeground(Color.blue);
		textArea1.setBackground(Color.white);
		GridBagConstraints textConstraints = new GridBagConstraints();
		textConstraints.gridx = 0;
		textConstraints.gridy = 1;
		textConstraints.gridwidth = 3;
		textConstraints.weightx = 1.0;
		textConstraints.weighty = 1.0;
		// With weights of 1.0 the text area takes all spare space.
		textConstraints.fill = GridBagConstraints.BOTH;
		textConstraints.insets = new Insets(15,24,0,25);
		// Likewise, the text area's preferred size of 10 rows by 20 columns is cut by 188 pixels
		// in width and 79 in height.
		textConstraints.ipadx = -188;
		textConstraints.ipady = -79;
		((GridBagLayout) getLayout()).setConstraints(textArea1, textConstraints);
		add(textArea1);
		textArea1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setTitle("About");
		setResizable(false);
		textArea1.setText("BRARIVIO Project\nDistributed Systems Group (DSG)\nTechnion - Israel Institute of Technology\nCopyright \u00a9 1996-1998 \nAll Rights Reserved");
		addWindowListener(new Window(this));

		Action lAction = new Action();
		okButton.addActionListener(lAction);
 	}

	public void setVisible(boolean b) {
		if (b) {

			// Centres the dialog over its parent. With a parent at (100,100) sized 600x400 and a
			// 361x205 dialog, the location is (100+239/2, 100+195/2) = (219,197). A dialog larger
			// than its parent gets negative offsets.
			Rectangle r1 = getParent().getBounds(), r2 = getBounds();
			setLocation(r1.x + (r1.width - r2.width) / 2, 
				r1.y + (r1.height - r2.height) / 2);
		}

		super.setVisible(b);
	}
	
	/**
	 * These first instances exist only until addNotify assigns new components to the same fields.
	 */
	Label title = new Label();
	Button okButton = new Button();
	TextArea textArea1 = new TextArea("", 10, 0, TextArea.SCROLLBARS_NONE);
}
