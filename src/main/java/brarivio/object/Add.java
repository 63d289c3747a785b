package brarivio.object;

import brarivio.connect.Id;
import brarivio.oms.HOB;
import brarivio.oms.HOM;
import brarivio.security.ACL;
import brarivio.security.Signature;

/**
 * <B>Add</B> is a basic metod which is used as part of self-modification in
 * BrarivioObject.
 *
 */
class Add extends BrarivioMethod {

    /**
     * Binds this method to the given object and grants invocation to everyone (TokenAll).
     */
    protected Add( BrarivioObject so) {
	super(so);
    }

    protected Add( BrarivioObject so, ACL acl) {
	super(so, acl);
    }

    /** 
     * args[0] - HadsField.METHOD or BrarivioField.DATA_ITEM,
     * args[1] - the name of the field, 
     * args[2] - the new field object.  
     *
     * Throws FieldAlreadyExistsException, ParamsException and
     * ParamsNumException. 
     */
    protected Object body( Signature sig, Object[] args) throws Exception {
	informStart(); 
 
	// Exactly three arguments are required: kind, name and value.
	checkParamsLength(args, 3);

	if (BrarivioField.METHOD.equals(args[0])) {
	    // Both basic and extended behavior are checked, so an added method can never take a basic
	    // method's name.
	    if(( selfObject.basicBehavior.containsKey(args[1])) ||
		    (selfObject.extendedBehavior.containsKey(args[1]))) {
		throw new FieldAlreadyExistsException( (String) args[1]);
	    }

	    BrarivioMethod hm = (BrarivioMethod) args[2];
            // Rebinds the supplied method to this object, replacing whatever object it was built
            // with.
            hm.setSelfObject( selfObject);
		 
	    // "metaInvoke" also becomes the meta invoke hook; once set, invoke() no longer
	    // dispatches the requested name directly but calls it.
	    if(args[1].equals("metaInvoke"))
		selfObject.setMetaInvoke( hm);
	    selfObject.extendedBehavior.put( args[1], hm);

	} else if (BrarivioField.DATA_ITEM.equals(args[0])) {
	    if (( selfObject.basicState.containsKey(args[1])) || 
		    (selfObject.extendedState.containsKey(args[1]))) {
		 
		throw new FieldAlreadyExistsException( (String) args[1]);
	    }

	    // a new HOB item is stored when the self object is persistent
	    if( args[2] instanceof HOB) {
		// Goes through invoke(), so the caller's signature must pass the isPersistent permission
		// check.
		if((Boolean) selfObject.invoke(sig, "isPersistent", p()))
		    ( (HOB) args[2]).invoke( sig, "store", p());
	    }

	    // Wrapped with default TokenAll read and write permissions.
	    selfObject.extendedState.put( args[1], new BrarivioDataItem(args[2]));

	} else {
	    throw new ParamsException("Expected param 0 to be one of "+
		    "BrarivioField.METHOD or BrarivioField.DATA_ITEM"); 
	}

        // report the change to the object manager
        HOM.updateBrarivioObject( sig, (Id) selfObject.invoke( sig, "read",  p("id")));

	informEnd();
	// Returns the added object itself, not its BrarivioDataItem wrapper.
	return args[2]; 
    }

    public String toString() {
	return "Add new data item to the extended state, or new method to\n" +
	"the extended behavior";
    }
}
