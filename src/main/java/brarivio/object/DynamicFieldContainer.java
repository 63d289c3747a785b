package brarivio.object;

import java.util.Hashtable;

/**
 * <B>DynamicFieldContainer</B> is a field container which also allows
 * fields to be removed.
 *
 */
class DynamicFieldContainer extends StaticFieldContainer {
 
    protected DynamicFieldContainer() {
	collection = new Hashtable(); 
    }

    /**
     * The given table becomes the backing collection itself, so changes through either reference
     * are seen by both.
     */
    protected DynamicFieldContainer( Hashtable ht) {
	collection = ht; 
    }

    /**
     * Remove the field from this container.
     *
     * @return the removed field. 
     * @exception FieldNotExistsException if the requested key is not
     * in the container.  
     */ 
    protected BrarivioField removeField( String name) 
	throws FieldNotExistsException {

	BrarivioField hf = (BrarivioField) collection.remove( name);

	// Hashtable.remove returns null for an absent key, which becomes this exception.
	if( hf == null) 
	    throw new FieldNotExistsException();

	return hf;
    }
}
