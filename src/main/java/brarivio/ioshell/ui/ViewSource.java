package brarivio.ioshell.ui;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/** This class implements a viewer for the ISL source code
  * By using the FileDialog function, it brings up a window for the user to select the ISL source.
  * Then, using FileInputStream the source is read and finally, using a TextArea element the information is displayed.
  *
  */

public class ViewSource extends Frame {
	private FileDialog fileDialog;
	private TextArea source;
	private String directory =
		"scripts" + File.separator + "isl";

	/**
	 * The file dialog is modal. On cancel the frame is disposed without ever being shown.
	 */
	public ViewSource() {
		fileDialog = new FileDialog(this, "select ISL source file", FileDialog.LOAD);
		fileDialog.setFilenameFilter(new ISLFileFilter());
		fileDialog.setDirectory(directory);
		fileDialog.setVisible(true);
		String selectedFile = fileDialog.getFile();
		String selectedDir = fileDialog.getDirectory();
		if (selectedFile == null || selectedDir == null)
			dispose();
		else {
			String filename =
				selectedDir + selectedFile;
			setTitle(filename);
			setSize(600, 300);
			source = new TextArea();
			source.setEditable(false);
			try {
				FileInputStream is = new FileInputStream(filename);
				// The buffer is sized from available() and filled by one read. Bytes are decoded
				// with the platform default charset.
				byte[] buff = new byte[is.available()];
				is.read(buff);
				source.setText(new String(buff));
			} catch (FileNotFoundException e) {
				// A missing file returns before the frame is laid out or shown.
				return;
			} catch (IOException e) {
			}

			setLayout(new BorderLayout());
			add("Center", source);
			// This final size overrides the earlier 600 x 300.
			setSize(500, 600);
			setLocation(150, 130);
			setVisible(true);
			addWindowListener(new Window(this));
		}

	}

	static class Window extends WindowAdapter {
		private ViewSource viewSource;

		Window(ViewSource vs) {
			viewSource = vs;
		}

		/**
		 * Closes only this viewer; the shell keeps running.
		 */
		public void windowClosing(WindowEvent ev) {
			if (ev.getSource() == viewSource) {
				viewSource.setVisible(false);
				viewSource.dispose();
			}
		}
	}
}
