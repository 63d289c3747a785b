package brarivio.object;

import brarivio.connect.Id;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

/**
 * A method for storing the BrarivioObject to a persistent memory
 */
class Store extends BrarivioMethod {

    /**
     * Constructs a new method
     * @param	h 	BRARIVIO object contains this method
     */    
    protected Store(BrarivioObject h) {
        super(h);
    }

    /**
     * Constructs a new method
     * @param	h 	BRARIVIO object contains this method
     * @param	a	ACL of the method
     */    
    protected Store(BrarivioObject h, ACL a) {
        super(h,a);
    }
    
    /**
     * Make the object a persistent object
     * @param   sig Signature object of the invoking agent
     * @exception Exception
     */
    protected Object body(Signature sig,Object []params)throws Exception{
        informStart();
        HOM.storeBrarivioObject(sig, (Id)this.selfObject.invoke(sig,
	             "read", p("id")));

	informEnd();
        return null;
    }

    /**
     * a description of the Method
     * @return string describing the method
     */
    public String toString() {
        return ("Make the HOB persistent.");
    }
}
