package brarivio.oms;

import brarivio.BrarivioProperties;
import brarivio.connect.Id;
import brarivio.connect.IdFormatException;
import brarivio.object.BrarivioObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * Maps Brarivio Objects to their IDs and manages their persistent storage
 */
class Oid implements Serializable {

    
    /**
     * The Database Identification Table:<br>
     *              key is an ID <br>
     *              value is an OID <br>    
     */
    private static Hashtable _dit = new Hashtable();
    /**
     * The Memory Object Table:     <br>
     *              key is an Brarivio Object   <br>
     *              value is an OID <br>
     * Contains objects that are loaded into the memory (both persistence and non-persistent)
     */
    private static Hashtable _mot = new Hashtable();

    /**
     * The Temporary Objects Table: <br>
     *              key is an ID <br>
     *              value is an OID <br>
     * All the currently non-persistent objects.
     */
    private static Hashtable _tot = new Hashtable();

    /**
     * folder in the persistent memory in which local objects contains
     */
    private static File _local = null;


    /**
     * file in the persistent memory in which the data-identification-table
     * contains
     */
    private static File _table = null;

    /**
     * folder in the persistent memory in which removed objects are sent
     */
    private static File _removed = null;

    /**
     * the extension used for object files 
     */
    private static String _objext = null;

    /** 
     * The ID of the Brarivio Object  (ID = OID) 
     */
    private Id id;

    /** 
     * True if the object is a persistent object 
     */
    private boolean persistent;

    /**
     * in memory representation of the Brarivio Object 
     */
    private transient BrarivioObject obj;

    /**
     * Sets Oid system
     * Must be called before any work of Oid
     * @param	props	BrarivioProperties that contains properties of the machine
     */
    static void start(BrarivioProperties props) {
        // initialize the _local folder
        File upper = new File(props.getProperty("brarivio.home"), props.getProperty("brarivio.hom.objects", "objects"));
        if (!upper.isDirectory()) 
        {
            upper.mkdirs();
        }
        upper = new File(upper,props.getProperty("brarivio.name", "hom"));
        if (!upper.isDirectory()) 
        {
            upper.mkdir();
        }
        Oid._local = new File(upper,props.getProperty("brarivio.hom.local", "local"));
        if (!Oid._local.isDirectory()) {
            Oid._local.mkdir();
        }
        // create system directory
        File _system = new File(upper, props.getProperty("brarivio.hom.system", "system"));
        if (!_system.isDirectory()) 
        {
            _system.mkdir();
        }
        // create removed directory
        Oid._removed = new File(upper, props.getProperty("brarivio.hom.removed", "removed"));
        if (!Oid._removed.isDirectory()) 
        {
            Oid._removed.mkdir();
        }
        // cache extension
        Oid._objext = new StringBuffer(".").append(props.getProperty("brarivio.hom.object.extension", "object")).toString();

        Oid._table = new File(_system,new StringBuffer(String.valueOf(props.getProperty("brarivio.hom.table", "ptable"))).append(Oid._objext).toString());
        if (Oid._table.exists()) {
            // read the table (previous life existed)
            Oid.readTable();
        } else {
            // build the table (the first time)
            Oid._dit = new Hashtable();
            Oid.restoreTable();
            Oid.writeTable();
        }
    }

    /**
     * Halts Oid system
     *                      The first persistent object of the table
     *                      is moved to the persistent store.
     */
    static synchronized void stop() {
        Enumeration e = Oid._dit.elements();
        try {
           ((Oid)e.nextElement()).putAndClear();
        } catch (NoSuchElementException ne) {
          // the table is empty
        }
        // write the table
        Oid.writeTable();
        Oid._mot = null;
        Oid._tot = null;
        Oid._dit = null;
    }

    /**
     * in order to rebuild the table
     */
    static synchronized void restoreTable() {
        String [] dir = Oid._local.list(new StreamedObjectFilter(Oid._objext));
        int extlen = Oid._objext.length();
        Id id;
        for (int i=0; i< dir.length; i++) {
            int len = dir[i].length();
            String idstr = dir[i].substring(0,len - extlen);            
            try
            {
              id = Id.parseId(idstr);

              if (!Oid._dit.containsKey(id))
                  Oid._dit.put(id, new Oid(null,id));
            }
            catch (IdFormatException he)
            {
              System.out.println(new StringBuffer("Error with file:").append(dir[i]).toString());
            }
        }
    }

    /**
     * Writes the table to the persistent memory
     */
    static synchronized void writeTable() {
        try {
            FileOutputStream fos = new FileOutputStream(Oid._table);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(Oid._dit);
            oos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the table from the persistent memory
     */
    static synchronized void readTable() {
        try {
            FileInputStream fis = new FileInputStream(Oid._table);
            ObjectInputStream ois = new ObjectInputStream(fis);
            Oid._dit = (Hashtable) ois.readObject();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException ce) {
	   ce.printStackTrace();
       }
    }

    /**
     * Associates an object to a given ID (in the reserved area).
     * If ID already in use, an exception is thrown.
     * @param	obj
     * @param	id
     * @return	Oid	Oid of the object-id mapping
     * @exception	HOMException	No such ID available
     */
    static Oid defineSystemOid(BrarivioObject obj, Id id) throws HOMException {
        if ((OidGenerator.SYSTEM_LOW <= id.idValue())&&(id.idValue() <= OidGenerator.SYSTEM_HIGH))
           return Oid.createOid(obj,id);
        else throw new HOMException(new StringBuffer("System object identifier must be in range ").
                               append(OidGenerator.SYSTEM_LOW).append(" to ").
                               append(OidGenerator.SYSTEM_HIGH).toString());
    }

    /**
     * defines oid for current object
     * @param	obj	the object assigned an OID
     * @param	id	the ID of the object, usually extracted
     *                      from an object's parameters. The object should have a
     *                      correct ID.
     * @return	Oid	Oid of the object-id mapping
     * @exception	HOMException	
     */
    static Oid defineOid(BrarivioObject obj, Id id) throws HOMException {
        Oid oid = Oid.getOid(id);
        if (oid == null)
            return Oid.createOid(obj, id);
        // the object comes back (a visitor home, a copy read again): the arrived state replaces
        // the one known here
        synchronized (oid) {
            if (oid.obj != null)
                Oid._mot.remove(oid.obj);
            oid.obj = obj;
            Oid._mot.put(obj, oid);
            oid.putBrarivioObject();
        }
        return oid;
    }

    /**
     * Associates an object to the next available ID
     * @param	obj	the BrarivioObject to be assigned
     * @return	Oid	Oid of the object-id mapping
     * @exception	HOMException	No such ID available
     */
    static Oid defineOid(BrarivioObject obj) throws HOMException {

        return Oid.createOid(obj, new Id(OidGenerator.newOid()));
    }

    /**
     * all three definition functions get the oid to be created
     * @param	obj
     * @param	id
     * @return	Oid	Oid of the object-id mapping
     * @exception 	HOMException the object or the id is already mapped
     */
    private static Oid createOid(BrarivioObject obj, Id id)
            throws HOMException {
        Oid oid;
        if (Oid._mot.containsKey(obj))
            throw new HOMException(
                    new StringBuffer("Object ").
                            append(obj).
                            append(" already mapped").toString()
            );
        else if (Oid._dit.containsKey(id))
            throw new HOMException(
                    new StringBuffer("Object identifier ").
                            append(id.idValue()).
                            append(" already mapped to persistent object").toString()
            );
        if (Oid._tot.containsKey(id))
            throw new HOMException(
                    new StringBuffer("Object identifier ").
                            append(id.idValue()).
                             append(" already mapped to non-persistent object").toString()
            );
        else {
            oid = new Oid(obj, id);
            Oid._tot.put(id, oid);
            Oid._mot.put(obj, oid);
            return oid;

        }
    }

    /**
     * get the <code>Oid</code> of a <code>BrarivioObject</code> or <code>null</code> if it
     * has no <code>Oid</code>
     * @param	obj	a <code>BrarivioObject</code>
     * @return	Oid of the object or <code>null</code>
     */
    static Oid getOid(BrarivioObject obj) {
        return (Oid)Oid._mot.get(obj);
    }

    /**
     * get the <code>Oid</code> of a <code>BrarivioObject</code> or <code>null</code> if it
     * has no <code>Oid</code>
     * @param	id	id of BrarivioObject to check
     * @return	Oid of the object or <code>null</code>
     */
    static Oid getOid(Id id) {
        Oid oid = (Oid)Oid._tot.get(id);
        if (oid == null)
            oid = (Oid)Oid._dit.get(id);
        return oid;
    }


    /**
     * Construct a new Oid using the given ID and pointing to the given object
     * @param	obj
     * @param	id	the ID assigned
     */
    private Oid(BrarivioObject obj, Id id) {

        this.obj   = obj;
        this.id    = id;
        // no object in memory: it is rebuilt from its file in the persistent store
        persistent = obj == null;
    }

    /**
     * Retrieves the ID of the object associated with the Oid
     */
    Id getId() {
        return (Id)id.clone();
    }

    /**
     * Returns true, if this Oid points to a persistent object
     * @return boolean true or false
     */
    boolean isPersistent() {
        return persistent;
    }

    /**
     * Make the object associated with the current Oid persistent
     */
    synchronized void makePersistent() {

        Oid oid = (Oid)Oid._tot.remove(id);
        if (oid == null)
            return;

        Oid._dit.put(id, oid);
        persistent = true;
        // update persistent content
        putBrarivioObject();
        Oid.writeTable();
    }

    /**
     * Make the object associated with the current Oid  non-persistent
     */
    synchronized void makeNonPersistent() {
        Oid oid = (Oid)Oid._dit.remove(id);
        if (oid == null)
            return;

        Oid._tot.put(id, oid);
        Oid.writeTable();
        persistent = false;
        // move the object to be removed
        File f = new File(Oid._local, new StringBuffer(String.valueOf(this.id)).append(Oid._objext).toString());
        f.renameTo(new File(Oid._removed, new StringBuffer(String.valueOf(this.id)).append(Oid._objext).toString()));
    }

    /**
     * Gets the object associated with the Current Oid. If<br>
     * the object is not in memory, it is loaded<br>
     * from the persistent memory.<br>
     * @return	Object associated with the Current Oid
     */
    BrarivioObject getBrarivioObject() {

	if (this.obj == null)	
		 this.obj = this.getBrarivioObject(Oid._local, new StringBuffer(String.valueOf(this.id)).append(Oid._objext).toString());
	return this.obj;	
    }


    /**
     * Put the object associated with the Current Oid in the persistent<br>
     * memory. It is done only if the object is persistent and is<br>
     * in memory.
     */
    void putBrarivioObject() {

        if ((this.obj != null)&& this.persistent)
            this.putBrarivioObject(this.obj, Oid._local, new StringBuffer(String.valueOf(this.id)).append(Oid._objext).toString());
    }

    /**
     * Put the object in the persistent memory and remove it from memory
     */
    synchronized void putAndClear() {
        if ((this.obj != null)&& this.persistent) {
            this.putBrarivioObject();
            Oid._mot.remove(this.obj);
            this.obj = null;
        }
    }

    /**
     * Get the object associated with the Current Oid from the
     * persistent memory <dir>/<filename>
     * @return	associated object or <code>null</code> o.w.	
     */
    private synchronized BrarivioObject getBrarivioObject(File dir, String filename) {
        BrarivioObject result = null;
        try {
			PersistInputStream ps =new PersistInputStream(new File(dir, filename));
			result = ps.readBrarivioObject();
			ps.close();
            /* must be here and not in the constructor of the BrarivioObject
               to handle the object being buffered but not yet loaded */
            Oid._mot.put(result, this);
        } catch (IOException e) {
            e.printStackTrace();
    	} catch (ClassNotFoundException ce) {
            ce.printStackTrace();
        }
        return result;
    }

    /**
     * Put the object associated with the Current Oid in the persistent
     * memory.
     */
    private synchronized void putBrarivioObject(BrarivioObject obj, File dir, String filename) {

        try {
            PersistOutputStream fos = new PersistOutputStream(new File(dir, filename));
            fos.writeBrarivioObject(obj);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
