package brarivio.object;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.security.ACL;
import brarivio.security.Signature;

/**
 * A method that allows a  BRARIVIO object do be unresistred from the notification 
 * system (the registred vector).
 * The method gets a brarivio URL and an ID as input and removes the specified entry 
 * from the registred vector.
 */

public class Unregister extends BrarivioMethod {

    /**
     * Constructs a new Unregister class instance
     * @param      obj
     */
    public Unregister(BrarivioObject obj) {
        super(obj);

    }

       /**
        * Constructs a new Unregister class instance
        * @param	obj BrarivioObject
        * @param  	a	ACL
        */
       public Unregister(BrarivioObject obj, ACL a) {
           super(obj, a);

       }

    /**
     * Finds the corresponding entry in the registred list and deletes it.
     * @param sig
     * @param params[0] (type BrarivioURL) contains the url of the foreign site
     * @param parama[1] (type Id) contains the id 
     * @return always null
     */
    public Object body(Signature sig, Object[] params) {
        RegInfo re;
        
        int index;
        
        informStart();
     
        // finds the corresponding enery and delete it
        if (this.selfObject.registred != null) {
              re = new RegInfo();
              re.url = (BrarivioURL)params[0];
              re.id = (Id)params[1];
              index   = this.selfObject.registred.indexOf(re);
              if (index >=0)
      	           this.selfObject.registred.removeElementAt(index);
        }
  
        informEnd();
  
        return null;

    }

    /**
     * a description of the Method
     * @return string describing the method
     */
    public String toString() {
        return ("Unregister a BRARIVIO object from the notification service");

    }
}
