package brarivio.oms;

import brarivio.object.BrarivioObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;

/**
 * Extends ObjectOutputStream. Add one method to write BrarivioObjects.
 *
 */

class PersistOutputStream extends ObjectOutputStream

{

	/**
	 * Write BrarivioObjects to a file.
	 *
	 * @param file is the file for writing.
	 * @exception IOException if file system is not working properly.
	 */  
   
	PersistOutputStream(File file) throws IOException {
		super(new FileOutputStream(file));
	}


	/**
	 * Write  a BrarivioObject.
	 */  

	final void writeBrarivioObject(BrarivioObject obj) throws NotSerializableException, IOException {
		reset(); // Reset cache to get a fresh object
		writeObject(obj);
	}
}
