package brarivio.oms;

import brarivio.connect.Id;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The form in which the <code>BrarivioObject</code> s are 'seen' 
 * outside of the objects themselves, that is, the  representative 
 * of the Brarivio Object is the Brarivio Object Buffer, and it's 
 * referenced only by its ID.
 *
 */
public final class HOB implements Serializable, Cloneable  {


    /**
     * A reference to the Oid
     */
    private Oid oid;


    /**
     * creates a new HOB
     * @param o
     */
    private HOB(Oid o) {
        this.oid = o;
    }


    /**
     * Constructs a new HOB. If BrarivioObject is already in an HOB, it buffers
     *  the same BrarivioObject which is already buffered.
     * @param 	obj	the BrarivioObject buffered
     */
    public HOB(BrarivioObject obj){

        try {
            this.oid = Oid.defineOid(obj);
        } catch (HOMException e) {
            this.oid = Oid.getOid(obj);
        }
    }


    protected void finalize() {
    }

    /**
     * Invokes the appropriate BrarivioObject's method
     * @param   sig Signature object of the invoking agent
     * @param	name	the method's name
     * @param	params	the parameters of the method
     * @return	Object answer of the BrarivioObject method
     * @exception	Exception when the object doesn't 'understand' the message
     */
    public Object invoke(Signature sig, String name, Object[] params) throws Exception {
		return this.oid.getBrarivioObject().invoke(sig, name, params);
    }

    /**
     * Clones the the current object
     */
    public Object clone() {

		return new HOB(oid);
    }

    /**
     * Returns the ID of the HOB
     * @return  Id  the ID of the buffered object
     */
    public Id id() {
		return oid.getId();
    }

    /**
     * Writes the object to a given stream
     * The writeObject method is responsible for writing the state of the
     * object for its particular class so that the corresponding readObject
     * method can restore it.
     * The method does not need to concern itself with the state belonging 
     * to its superclasses or subclasses.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
        // write the id
		s.writeObject(oid.getId());
        // if we are not writing to a persistent memory -
        // we must also write the object itself
		if (!(s instanceof PersistOutputStream)) {
			s.writeObject(oid.getBrarivioObject());
		}
    }

    /**
     * Returns a string printing of HOB
     * @return	String describing the HOB
     */
    public String toString() {

		return id().toString();
    }

    /**
     * Reads the object from the given stream
     * The readObject method is responsible for reading back the state of the
     * object for its particular class.
     * The method does not need to concern itself with the state belonging to
     * its superclasses or subclasses. State is restored by reading data 
     * from the ObjectInputStream for the individual fields and making 
     * assignments to the appropriate fields of the object.
     */
    private void readObject(ObjectInputStream s)
    throws HOMException,ClassNotFoundException, IOException {
        
        // read the Id
		Id id = (Id) s.readObject();
        // if we read from a persistent memory
        if (s instanceof PersistInputStream) {
			this.oid = Oid.getOid(id);
		} else {
			// we're reading from an ordinary memory
			// so we have to read the object itself
			BrarivioObject obj =	(BrarivioObject)s.readObject();
			this.oid = Oid.defineOid(obj, id);
		}
    }
}
