package brarivio.object;

import brarivio.security.ACL;
import brarivio.security.TokenAll;

import java.io.Serializable;

/**
 * <B>BrarivioDataItem</B> is a wrapper class of a data-item. Using this class
 * grants the ability to protect each data-item with permissions.
 *
 */
public class BrarivioDataItem extends BrarivioField implements Serializable {

    protected ACL readPermissions;
    protected ACL writePermissions;
    protected Object dataItem;

    /**
     * Both read and write permissions default to TokenAll.
     */
    public BrarivioDataItem( Object item) {
	dataItem = item;
	readPermissions = new TokenAll();
	writePermissions = new TokenAll();
    }

    /**
     * The given ACLs are stored as they are.
     */
    public BrarivioDataItem( Object item, ACL r, ACL w) {
	dataItem = item;
	readPermissions = r; 
	writePermissions = w; 
    }

    protected Object read() {
	return dataItem;
    }

    /**
     * Returns the new item, not the one it replaced.
     */
    protected Object write( Object item) {
	dataItem = item;
	return item;
    }

    protected void setReadPermissions( ACL a) {
	readPermissions = a;
    }

    protected void setWritePermissions( ACL a) {
	writePermissions = a;
    }


    /** 
     * Check for null and instanceof BrarivioObject.
     */ 
    public String toString() {
	String s;
	if( dataItem == null) { 
	    s = "null";
	} else if( dataItem instanceof BrarivioObject) {
	    // A wrapped BrarivioObject prints as an empty string instead of its own toString().
	    s = ""; 
	}else {
	    s = dataItem.toString(); 
	}
	return s;
    }
}
