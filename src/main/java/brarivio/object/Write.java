package brarivio.object;

import brarivio.connect.Id;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.BrarivioSecurityManager;
import brarivio.security.Signature;

/**
 * A method that gets the id of a component and the content of the component, 
 * and assigns the content to the component.
 * 
 */
class Write extends BrarivioMethod {

    /**
     * Constructs a new method
     * @param	h 	BRARIVIO object contains this method
     */    
    protected Write(BrarivioObject h) {
        super(h);
    }
    /**
     * Constructs a new method
     * @param	h 	BRARIVIO object contains this method
     * @param	a	ACL of the method
     */    
    protected Write(BrarivioObject h, ACL a) {
        super(h,a);
    }

    /**
     * Writes new data to an existing data item 
     * The method gets two parameters: the first one is the name of the data item
     * and the second one is the new value of the data item. If the value is
     * an HOB (Brarivio Object Buffer) object and this object is persistent, the
     * method also makes the value persistent.
     * @param   sig Signature object of the invoking agent
     * @param	params params[0] name of an existitng data item
     *          params[1] new data 
     * @return the data that has been written
     * @exception BrarivioObjectException
     */
    protected Object body(Signature sig,Object []params)throws Exception{
        informStart();
        checkParamsLength(params,2);
        BrarivioDataItem ob_data = (BrarivioDataItem)this.selfObject.basicState.get(params[0]);
        if (ob_data == null) {
            ob_data = (BrarivioDataItem)this.selfObject.extendedState.get(params[0]);
            if (ob_data == null) {
                throw new FieldNotExistsException((String)params[0]);
            }
        }

        // the data item's own write ACL; null (as the wizard writes it) leaves it open
        if (ob_data.writePermissions != null)
            ((BrarivioSecurityManager)System.getSecurityManager()).matchTokens(sig, ob_data.writePermissions);
        // if value is an HOB, make it persistent
        if (params[1] instanceof HOB) {
            Boolean st = (Boolean)this.selfObject.invoke(sig, "isPersistent",
                                                     p());
            if (st.booleanValue())
              ((HOB)params[1]).invoke(sig,"store",p());
        }

        ob_data.write(params[1]);

    	HOM.updateBrarivioObject(sig,(Id)this.selfObject.invoke(sig, "read", 
    	                       p("id")));
    	informEnd();

        return  params[1];
    }

    /**
     * a description of the Method
     * @return string describing the method
     */
    public String toString() {
        return ("Write data to a data item");
    }
}
