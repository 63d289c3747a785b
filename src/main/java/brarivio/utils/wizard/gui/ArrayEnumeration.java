/*
 * Enumeration over an object array, advancing one index per call from the start.
 */
package brarivio.utils.wizard.gui;

import java.util.Enumeration;

public class ArrayEnumeration implements Enumeration {
	int pos;
	Object[] array;
	public ArrayEnumeration(Object[] array){
		this.array = array;
		pos = 0;
	}
	
	public Object nextElement() {
		// Past the end it returns null instead of throwing NoSuchElementException.
		if(pos >= array.length)
			return null;
			
		return array[pos++];
	}
	
	public boolean hasMoreElements() {
		if(pos >= array.length)
			return false;
		else
			return true;
	}
}
