package brarivio.connect.amp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * <code>ExtendedProperties</code> is an extended properties class which 
 * supports the edition and the reloading of properties files, like the native
 * properties class but supporting modifications at the standard properties file.
 *
 */
public class ExtendedProperties extends Properties{
    /**
     * The path to the properties file.
     */
    protected String name;
    /**
     * The last time of modification of the properties file.
     */
    private long lastModified;

    /**
     * Instantiate a new <code>ExtendedProperties</code> and 
     * load the given properties file.
     *
     * @param fileName the given file name
     *
     * @exception IOException If there is an I/O problem while reading the
     *	file.
     */
    public ExtendedProperties(String fileName) throws IOException{
	name = fileName;
	File file = new File(name);
	lastModified = file.lastModified();
	FileInputStream propStream = 
	    new FileInputStream(name);
	load(propStream);
	propStream.close();
    } 

    /**
     * Instantiate a new <code>ExtendedProperties</code> and 
     * load the given properties file.
     *
     * @param fileName the given file name
     * @param properties the default properties
     *
     * @exception IOException If there is an I/O problem while reading the
     *	file.
     */
    public ExtendedProperties(String fileName, ExtendedProperties properties) 
	throws IOException{
	super(properties);
	name = fileName;
	File file = new File(name);
	lastModified = file.lastModified();
	FileInputStream propStream = new FileInputStream(name);
	load(propStream);
	propStream.close();
    } 
    
    /**
     * Save the properties in the current file.
     */
    public void save(){
	try{
	    save(new FileOutputStream(name), "");
	}
	catch (IOException e){
	    AMPManager.error("ExtendedProperties: can't save properties");
	}
    }

    /**
     * Save the properties in the given file.
     */
    public void save(String fileName) throws IOException{
	save(new FileOutputStream(fileName), "");
    }

    /**
     * Set a property in the list of current properties.
     */
    public void setProperty(Object key, Object value) {
	put(key,value);
    }

    /**
     * The extended version is reloading the properties
     * if they were changed.
     */ 
    public String getProperty(String key, String def) {
        try{
	    if (modified()) reload();
        }
	catch (IOException e){
	    AMPManager.error("ExtendedProperties: can't reload properties");
	}
	return super.getProperty(key, def);
    }
	
    public int getProperty(String key, int def) {
        String strNum = 
	    getProperty(key, Integer.toString(def));
	return Integer.parseInt(strNum);
    }

    /**
     * @return If the last modification of the file is later than 
     *	the read of the last load of the properties.
     */
    public boolean modified() {
	ExtendedProperties props = (ExtendedProperties) defaults; 
	File file = new File(name);
	return (file.lastModified()!=lastModified || 
		(props!=null && props.modified()));
    }

    /**
     * Reload the file to keep the list of properties updated.
     */ 
    public void reload() throws IOException{
	File file = new File(name);
	lastModified = file.lastModified();
	FileInputStream propStream = 
	    new FileInputStream(name);

	// update the properties list
	empty();
	load(propStream);
	propStream.close();
	if (defaults!=null){
	    ((ExtendedProperties) defaults).reload();    
	}
    } 

    /**
     * Remove all the content of these properties.
     */ 
    public void empty(){
	Enumeration keys = keys();
	while (keys.hasMoreElements()){
	    remove(keys.nextElement());
	}
    }
}
