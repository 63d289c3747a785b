package brarivio.object;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.security.ACL;
import brarivio.security.Signature;

import java.util.Vector;

/**
 * A BRARIVIO method used by a BRARIVIO object in order to be registered 
 * for getting notifications about the state of another BRARIVIO object.
 * The method body has the following steps:
 * <ul>
 * <li>Create a new instance of the registration entry class named RegInfo (as this class has 
 * only public members)
 * <li>Fill in the URL and the Id of the Entry according to the parameters of the method.
 * <li>Add this entry to the registred vector
 * </ul>
 */


public class Register extends BrarivioMethod {

    /**
     * Constructs a new Register class instance
     * @param   obj
     */
    public Register(BrarivioObject obj) {
        super(obj);

    }

    /**
     * Constructs a new Register class instance
     * @param   obj BrarivioObject
     * @param   a	ACL
     */
    public Register(BrarivioObject obj, ACL a) {
        super(obj, a);

    }

    /**
     * The body of the method adds a new entry to the list of registred entries in the 
     * object.      
    */
    public Object body(Signature sig, Object[] params) {
        RegInfo re;

        informStart();

        //adds a new entry to the list
        if (this.selfObject.registred == null)
           this.selfObject.registred = new Vector();
        re = new RegInfo();
        re.url = (BrarivioURL)params[0];
        re.id = (Id)params[1];
        this.selfObject.registred.addElement(re);

       
        informEnd();

        return null;
      
    }

    /**
     * a description of the Method
     * @return string describing the method
     */
    public String toString() {
        return ("Register a BRARIVIO object for notification service");

    }
}
