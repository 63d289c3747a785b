/*
 * Wraps one reusable AWT FileDialog to ask for a file to open or save, with a name filter built
 * from the extension. Both public getters set the title, filter and mode, block while the dialog
 * is shown, then hand the chosen directory and name to processName. processName returns null on
 * cancel and appends the extension if the user left it off. main runs an interactive self test
 * that opens both dialogs.
 */
package brarivio.utils.aclbuilder.common.gui;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

//------------------------------------------------------------------------------------------------------------

public class FileChooser
{
	private FileDialog m_dialogWindow;

	//---------------
	public FileChooser(Frame i_frame)
	{
		m_dialogWindow = new FileDialog(i_frame);
	}


	//---------------		
	public File getExistingFile(String i_title, String i_extension)
	{
		m_dialogWindow.setTitle(i_title);
		m_dialogWindow.setFile("*"+i_extension);
		m_dialogWindow.setMode(FileDialog.LOAD);
		// A FileDialog is modal, so setVisible(true) returns only after the user closes it, and
		// the getters below then read the choice.
		m_dialogWindow.setVisible(true);
		
		return processName(m_dialogWindow.getDirectory(), m_dialogWindow.getFile(), i_extension);
	}

	//---------------	
	public File getNewFile(String i_title, String i_extension)
	{
		m_dialogWindow.setTitle(i_title);
		m_dialogWindow.setFile("*"+i_extension);
		m_dialogWindow.setMode(FileDialog.SAVE);
		m_dialogWindow.setVisible(true);
		
		return processName(m_dialogWindow.getDirectory(), m_dialogWindow.getFile(), i_extension);
	}

	//---------------	
	private File processName(String i_directory, String i_fileName, String i_extension)
	{
		if (i_fileName == null)
			return null;
		
		// With extension .vep, the name report becomes report.vep, while report.vep is kept as it
		// is.
		if (!i_fileName.endsWith(i_extension))
		{
			i_fileName += i_extension;
		}
		
		return new File(i_directory, i_fileName);
	}

	//---------------
	public static void main( String args[] ) throws Throwable
	{
		System.out.println("Start of self test.");
		
		try 
		{
			selfTest();
			System.out.println("Ok.");
		}
		catch (Throwable t)
		{
			System.err.println("There were some problems.");
			System.err.println("Caught = "+t);
			System.err.println("Stack trace:");
			t.printStackTrace();
			throw t;
		}
		finally
		{
			System.out.println("End of self test. Press [Enter] to exit...");
			// Waits for Enter before exiting so the console output stays readable.
			System.in.read();
			System.exit(0);
		}
	}

	//---------------
	public static void selfTest() throws Throwable
	{
		Frame f = new Frame ( "FileChooser test" );
		FileChooser chooser = new FileChooser(f);
		chooser.getExistingFile("Open", ".vep");
		chooser.getNewFile("Save", ".vpj");
	}
}
