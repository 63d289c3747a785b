/*
 * Panel that edits one text file at a time in an AWT TextArea, with a title label showing the path
 * and a status bar flagging unsaved changes. open, save, saveAs and close move the file through
 * loading, editing and saving, and close asks about unsaved edits before another file takes its
 * place. buffer keeps the text as last loaded or saved and bufferTimeStamp its disk time; when the
 * text area gains focus, checkTimeStamp compares that time with the file's to reload or ask. State
 * changes reach the owner as "update" action events posted to the event queue.
 */
package brarivio.utils.wizard.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Editor extends Panel {
	/**
	 * Flags the editor as modified on any text change; the check skips the status update once the
	 * flag is already set.
	 */
	class KeyUpdater implements TextListener {
		public KeyUpdater() {
		}

		public void textValueChanged(TextEvent ev) {
			if (!getModified()) {
				setModified(true);
			}
		}
	}

	static class TimeCheck extends FocusAdapter {
		private Editor owner;

		// focus gained: check whether the file changed on disk
		public void focusGained(FocusEvent ev) {
			// With autoReload on, ask is false and a newer file on disk is reloaded silently;
			// otherwise the user is asked first.
			owner.checkTimeStamp(!owner.autoReload);
		}

		TimeCheck(Editor owner) {
			this.owner = owner;
		}
	}

	boolean modified = false;
	boolean autoReload = false;
	String fileName;
	String buffer;
	/**
	 * Disk modification time of the file when it was last loaded or saved; -1 before any load.
	 */
	long bufferTimeStamp = -1;
	String lastDir;
	Label label_filename;
	TextArea text_editor;
	StatusBar status;
	/**
	 * Source of the posted "update" events; the listener registered on it receives them when the
	 * event queue dispatches them.
	 */
	private Button dispatchButton;
	ActionListener listener;

	public Editor(ActionListener listener) {
		this.listener = listener;
		dispatchButton = new Button();
		dispatchButton.addActionListener(listener);
		setLayout(new BorderLayout(0, 0));
		setVisible(false);
		setSize(419, 304);
		setBackground(Color.lightGray);
		label_filename = new Label("filename", Label.CENTER);
		label_filename.setBounds(0, 0, 419, 24);
		label_filename.setFont(new Font("Helvetica", Font.PLAIN, 14));
		label_filename.setForeground(Color.white);
		label_filename.setBackground(Color.blue);
		add("North", label_filename);
		text_editor = new TextArea();
		text_editor.setBounds(0, 0, 419, 304);
		text_editor.setFont(new Font("Courier", Font.PLAIN, 12));
		add("Center", text_editor);
		String fields[] = {"Mod", "Line XXXX", "Col XXX"};
		status = new StatusBar(new Font("dialog", Font.PLAIN, 10), fields);
		status.setText(0, "");
		status.setText(1, "Line ");
		status.setText(2, "Col ");
		add("South", status);
		text_editor.addTextListener(new KeyUpdater());
		text_editor.addFocusListener(new TimeCheck(this));
	}

	/**
	 * Fixes the minimum width at 350 pixels whatever the children need; only the height comes from
	 * the layout.
	 */
	public Dimension getMinimumSize() {
		Dimension size = super.getMinimumSize();
		return new Dimension(350, size.height);
	}

	public boolean open() {
		FileDialog dialog = new FileDialog(getParentFrame(),
										   "Open File", FileDialog.LOAD);
		if (lastDir != null)
			dialog.setDirectory(lastDir);
		dialog.setVisible(true);
		String name = dialog.getFile();
		lastDir = dialog.getDirectory();
		if (name == null)
			return false;
		String dirName = dialog.getDirectory();
		// Closing first means choosing the file already open reloads it: close clears fileName, so
		// open(path) sees a different name.
		if (!close())
			return false;
		return open(dirName + name);
	}

	public boolean open(String fileName) {
		return open(fileName, 0);
	}

	public boolean open(String fileName, int lineNo) {
		// Same file as now open: only the caret moves and the text is not reloaded.
		if (!fileName.equals(this.fileName)) {
			if (!close())
				return false;
			if (!loadTextFile(fileName))
				return false;
			setFileName(fileName);
			// Clears the flag after loading, since replacing the text with setText may have set it
			// through KeyUpdater.
			setModified(false);
			setVisible(true);
		}
		gotoLine(lineNo);
		text_editor.requestFocus();
		return true;
	}

	/**
	 * Rereads the current file and drops any edits without asking; checkTimeStamp calls it when a
	 * reload is chosen.
	 */
	public void reload() {
		loadTextFile(fileName);
		setModified(false);
	}

	public boolean save() {
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			buffer = text_editor.getText();
			// The inverse of loadTextFile's mapping: each char back to its one byte.
			out.write(buffer.getBytes("ISO-8859-1"));
			out.close();
			// Recording the new disk time keeps checkTimeStamp from treating this write as a
			// change by another program.
			bufferTimeStamp = new File(fileName).lastModified();
		} catch (IOException e) {
			new MessageDialog("Error writing " + fileName,
							  e.getMessage()).setVisible(true);
			return false;
		}
		setModified(false);
		update();
		return true;
	}

	public boolean saveAs() {
		FileDialog dialog = new FileDialog(getParentFrame(),
										   "Open File", FileDialog.SAVE);
		if (lastDir != null)
			dialog.setDirectory(lastDir);
		dialog.setVisible(true);
		String name = dialog.getFile();
		lastDir = dialog.getDirectory();
		if (name == null)
			return false;
		String dirName = dialog.getDirectory();
		setFileName(dirName + name);
		return save();
	}

	public boolean close() {
		if (fileName == null)
			return true;
		// Any result other than YES or CANCEL discards the changes.
		if (modified) {
			YesNoDialog q = new YesNoDialog(getParentFrame(),
								   "save changes to " + fileName);
			switch (q.getResult()) {
			case YesNoDialog.YES:
				// A failed save keeps the file open and returns false, so callers such as open
				// stop there.
				if (!save())
					return false;
				break;
			case YesNoDialog.CANCEL:
				return false;
			}
		}
		setFileName(null);
		setModified(false);
		update();
		return true;
	}

	/**
	 * Lines are 1-based; 0 and 1 both put the caret at 0, a later line at that line's start.
	 * Searches buffer, the text as last loaded or saved, and leaves the caret alone if it has too
	 * few lines.
	 */
	public void gotoLine(int lineNo) {
		int pos = 0, i;
		for (i = 1; i < lineNo; i++) {
			pos = buffer.indexOf('\n', pos+1);
			if (pos < 0) return;
		}
		if (lineNo == 1)
			lineNo = 0;
		text_editor.setCaretPosition(lineNo == 0 ? 0 : pos+1);
	}

	public void setAutoReload(boolean autoReload) {
		if (this.autoReload == autoReload)
			return;
		// Uses the new value as ask, then stores it.
		checkTimeStamp(autoReload);
		this.autoReload = autoReload;
	}

	public void checkTimeStamp(boolean ask) {
		if (fileName == null) return;
		long stamp = new File(fileName).lastModified();
		// File.lastModified gives 0 for a missing file, so a file that vanished from disk triggers
		// nothing.
		if (stamp <= bufferTimeStamp) return;
		boolean reload = true;
		if (ask) {
			YesNoDialog q = new YesNoDialog(getParentFrame(),
								   "the file " + fileName +
								   " was modified on disk"
								   + " by another application\n"
								   + "Do you wish to reload the file from disk?",
								   false);
			reload = q.getResult() == YesNoDialog.YES;
		}
		// Keeping the disk time after a declined reload stops the same change from being asked
		// about again.
		if (reload)
			reload();
		else
			bufferTimeStamp = stamp;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean getModified() {
		// With no open file the editor never reports itself as modified.
		return fileName == null ? false : modified;
	}

	void setFileName(String fileName) {
		this.fileName = fileName;
		if (this.fileName == null) {
			setVisible(false);
		} else {
			label_filename.setText(this.fileName);
		}
	}

	void setModified(boolean modified) {
		if (this.modified == modified)
			return;
		this.modified = modified;
		status.setText(0, modified ? "Mod" : "");
		update();
	}

	private boolean loadTextFile(String fileName) {
		try {
			FileInputStream in = new FileInputStream(fileName);
			byte text[] = new byte[in.available()];
			in.read(text);
			// This deprecated constructor turns each byte into a char with high byte 0, which save
			// reverses by encoding as ISO-8859-1.
			buffer = new String(text, 0);
			in.close();
			bufferTimeStamp = new File(fileName).lastModified();
			text_editor.setText(buffer);
		} catch (IOException e) {
			new MessageDialog("Error reading " + fileName,
							  e.getMessage()).setVisible(true);
			return false;
		}
		return true;
	}

	Frame getParentFrame() {
		Component frame = getParent();
		// Walks up the parents until it finds a Frame; the editor must sit inside one for its
		// dialogs to have a parent.
		while (!(frame instanceof Frame))
			frame = frame.getParent();
		return (Frame)frame;
	}

	void update() {
		ActionEvent ev = new ActionEvent(dispatchButton, ActionEvent.ACTION_PERFORMED, "update");
		// Posted rather than called directly, so the listener runs later on the event dispatch
		// thread, after the current handler returns.
		getToolkit().getSystemEventQueue().postEvent(ev);
	}
}
