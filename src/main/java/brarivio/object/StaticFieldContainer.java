package brarivio.object;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A container of BRARIVIO fields, kept in a Hashtable by name.
 */
class StaticFieldContainer implements Serializable {

    /**
     * A table of names and fields
     */
    protected Hashtable collection;
    
   
    /**
     * Constructs StaticFieldContainer with an existed collection
     * @param	col	the collection used for initialization
     */
    public StaticFieldContainer(Hashtable col) {
        this.collection = col;
    }
    
    /**
     * Constructs StaticFieldContainer with a new collection
     */
    public StaticFieldContainer() {
        this.collection = new Hashtable();
    }
    
    
    /**
     * Get a field from this <code>StaticFieldContainer</code>
     * @param	name	the name of the field wanted
     * @return the BrarivioField if contains it, <code>null</code> o.w. 
     */
    public BrarivioField getField(String name) {
        return (BrarivioField)this.collection.get(name);
    }
    
    /**
     * Store a new field in the <code>StaticFieldContainer</code>
     * @param	name	the name of the field to be stored
     * @param	field	BrarivioField to be stored
     * @return BrarivioField	null if not contains one, old one o.w.
     * @exception NullPointerException if name or field is null
     * @exception FieldAlreadyExistsException  there is already a field w/ that name
     */
    public BrarivioField addField(String name, BrarivioField field) 
         throws NullPointerException,FieldAlreadyExistsException {
    
        if (this.collection.containsKey(name)) {
            throw new FieldAlreadyExistsException();
        } else {
            return (BrarivioField)this.collection.put(name, field);
        }
    }

    /**
     * the print function of the <code>StaticFieldContainer</code>.
     * Prints the name, type and content of every field
     * @return	String describe the Object stored
     */
    public String toString() {
        Enumeration names = collection.keys();
        Enumeration fields = collection.elements();
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<collection.size(); i++){
            sb.append(new StringBuffer("*** Name: ").
                      append(names.nextElement().toString()).
                      append("   ").toString());
            Object field = fields.nextElement();
            sb.append(new StringBuffer("Type: ").
                      append(field.getClass().getName()).
                      append("\n").toString());
            sb.append(new StringBuffer(String.valueOf(field.toString())).
                      append("\n").toString());
        }
        return sb.toString();
    }
}
