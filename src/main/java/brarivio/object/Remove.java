package brarivio.object;

import brarivio.connect.Id;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

/**
 * An internal method which is used for removing data from the object's states.
 * The first parameter decides whether the piece of data should be removed from
 * the extended state or from the extended behavior.
 * The piece of data is identified by its name which is the second 
 * parameter of the method.
 * Only components which are 
 * stored in the extended state or in the extended behavior, can be removed.
 * If the method tries to remove any of the basic components, an exception is thrown.
 *
 */

class Remove extends BrarivioMethod {

    /**
     * Constructs a new method
     * @param	h 	BRARIVIO object contains this method
     */    
    protected Remove(BrarivioObject h) {
        super(h);
    }

    /**
     * Constructs a new method
     * @param	h 	BRARIVIO object contains this method
     * @param	a	ACL of the method
     */    
    protected Remove(BrarivioObject h, ACL a) {
        super(h,a);
    }
    
    /**
     * Removes an item of data from the extended state or a method form
     * the extended behavior.
     * The method gets two arguments. The first one is a 
     * <code>BrarivioField</code> object used to decide whether the method should 
     * try to remove an item from the extended state or from the extended 
     * behavior. The second one is the name of the piece of data.
     * The method fails if the piece of data does not exist at the selected 
     * state or behavior.      
     * @param   sig Signature object of the invoking agent
     * @param	params params[0] specifies the type of the removed item
     *                   is one of
     *                   <code>BrarivioField.DATA_ITEM</code> 
     *                   <code>BrarivioField.METHOD</code>
     *          params[1] name of the removed piece of data
     * @return  Object the value of the removed field
     * @exception brarivio.object.ParamsException wrong params given      
     * @exception BrarivioObjectException cannot remove from basic tables
     * @exception FieldNotExistsException when trying to remove a field not 
     *                in extended part
     */
    protected Object body(Signature sig,Object []params)throws Exception,BrarivioObjectException{
        informStart();
	Object result;
        checkParamsLength(params,2);
        if(BrarivioField.METHOD.equals(params[0])){
            if (this.selfObject.basicBehavior.containsKey(params[1])){
                String s = new StringBuffer("Can't remove from basic behavior: ").
                           append(params[1]).toString();
                throw new BrarivioObjectException(s);
            }
	    if (params[1].equals("metaInvoke")) {
		result = this.selfObject.getMetaInvoke();
		this.selfObject.setMetaInvoke(null);
		this.selfObject.extendedBehavior.remove(params[1]);
	    } else {
		if (!(this.selfObject.extendedBehavior.containsKey(params[1])))
		    throw new FieldNotExistsException((String)params[1]);
              
	      result = this.selfObject.extendedBehavior.remove(params[1]);
	    }
        }
        else if(BrarivioField.DATA_ITEM.equals(params[0])){
            if (this.selfObject.basicState.containsKey(params[1])){
                String s = new StringBuffer("Can't remove from basic state: ").
                           append(params[1]).toString();
                throw new BrarivioObjectException(s);
            }
            if (!(this.selfObject.extendedState.containsKey(params[1])))
                 throw new FieldNotExistsException((String)params[1]);
            
            Object val = ((BrarivioDataItem)this.selfObject.extendedState.get(params[1])).read();
            // if class is an HOB, delete class oid from persistent table
            if (val instanceof HOB) {
              Boolean st = (Boolean)this.selfObject.invoke(sig, "isPersistent",
                                                       p());
              if (st.booleanValue())
                ((HOB)val).invoke(sig,"unstore",p());
            }
            result = this.selfObject.extendedState.remove(params[1]);
        }
        else
          throw new ParamsException("Expected param 0 to be one of: BrarivioField.METHOD or BrarivioField.DATA_ITEM");

          HOM.updateBrarivioObject(sig,(Id)this.selfObject.invoke(sig, "read", 
	                       p("id")));
	  informEnd();
          return result;
    }

    /**
     * a description of the Method
     * @return string describing the method
     */
    public String toString() {
        return ("Remove a data item from the extended state, or a method from\n"
              + "the extended behavior");
    }
}
