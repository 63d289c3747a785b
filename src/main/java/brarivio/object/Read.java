package brarivio.object;

import brarivio.oms.HOB;
import brarivio.security.ACL;
import brarivio.security.BrarivioSecurityException;
import brarivio.security.BrarivioSecurityManager;
import brarivio.security.Signature;

/**
 * A method that gets as an argument an id of a certain data component, 
 * and returns the data content of this component.
 * 
 */
class Read extends BrarivioMethod {

    /**
     * Constructs a new method
     * @param	h 	BRARIVIO object contains this method
     */    
    protected Read(BrarivioObject h) {
        super(h);
    }

    /**
     * Constructs a new method
     * @param	h 	BRARIVIO object contains this method
     * @param	a		ACL of the method
     */    
    protected Read(BrarivioObject h, ACL a) {
        super(h,a);
    }
    
    /**
     * Returns the data content of a data item.
     * This method gets as an argument the name of the piece of data. 
     * If the piece of data with such a name is not stored in any of the 
     * object's states, the method throws FieldNotExistsException exception.
     * @param   sig Signature object of the invoking agent
     * @param   params params[0] name of the piece of data
     * @return  Object the value of the piece of data (returns a clone when 
     *                the value is a HOB)
     * @exception BrarivioObjectException
     * @exception FieldNotExistsException
     */
    protected Object body(Signature sig,Object []params)throws BrarivioObjectException, BrarivioSecurityException{
        informStart();
        // extract the  id of the data item from the parameters
        checkParamsLength(params,1);
        BrarivioDataItem ob_data = (BrarivioDataItem)this.selfObject.basicState.get(params[0]);
        if (ob_data == null) {
            ob_data = (BrarivioDataItem)this.selfObject.extendedState.get(params[0]);
            if (ob_data == null) {
                throw new FieldNotExistsException((String)params[0]);
            }
        }
        // the data item's own read ACL; null (as the wizard writes it) leaves it open
        if (ob_data.readPermissions != null)
            ((BrarivioSecurityManager)System.getSecurityManager()).matchTokens(sig, ob_data.readPermissions);
        Object result = ob_data.read();

        // return a copy of an HOB (Brarivio Object Buffer)
        if (result instanceof HOB)
            result = ((HOB)result).clone();
    	informEnd();
        return result;
    }

    /**
     * a description of the Method
     * @return string describing the method
     */
    public String toString() {
        return ("Read content of a data item");
    }
}
