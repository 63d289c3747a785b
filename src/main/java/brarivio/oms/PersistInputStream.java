package brarivio.oms;

import brarivio.object.BrarivioObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Extends ObjectInputStream. Add one method to read BrarivioObjects.
 *
 */

public class PersistInputStream extends ObjectInputStream {

	/**
	 * Read BrarivioObjects from a file.
	 *
	 * @param file is the file for reading.
	 * @exception IOException if file system is not working properly.
	 */ 
 
	public PersistInputStream(File file) throws IOException {
		super(new FileInputStream(file));
	}


	/**
	 * Read a BrarivioObject.
	 *
	 * @return a BrarivioObject.
	 */ 

	final BrarivioObject readBrarivioObject() throws ClassNotFoundException, IOException {
		return (BrarivioObject)readObject();
	}
}
