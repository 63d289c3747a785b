package brarivio.object;

import brarivio.security.BrarivioSecurityManager;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <B>BrarivioObject</B> is a class that represents the base of a BrarivioObject
 * heirarchy, that it the lowest pyramid level in the programing abstraction
 * defined in the Brarivio system. 
 *
 */ 
public class BrarivioObject implements Serializable {
    
    /**
     * basicState is set by its field initializer, which runs before this body, so put() here needs
     * no prior assignment.
     */
    public BrarivioObject() {
	// "id" starts as null until it is written.
	basicState.put( "id", new BrarivioDataItem(null));
        basicBehavior = new Hashtable();
	// Each basic method is bound to this instance, and only ACL-free constructors are used, so all
	// start as TokenAll.
	basicBehavior.put("add", new Add(this));
	basicBehavior.put("remove", new Remove(this));
        basicBehavior.put("read", new Read(this));
	basicBehavior.put("write", new Write(this));
        basicBehavior.put("describe", new Describe(this));
        basicBehavior.put("getFields", new GetFields(this));
        basicBehavior.put("getInfo", new GetInfo(this));
        basicBehavior.put("store", new Store(this));
        basicBehavior.put("unstore", new Unstore(this));
        basicBehavior.put("isPersistent", new IsPersistent(this));

	extendedState = new Hashtable();
	extendedBehavior = new Hashtable();
    }

    protected Hashtable basicState = new Hashtable();
    protected Hashtable extendedState, basicBehavior, extendedBehavior;
    /**
     * NotifyAll reads this; null means nothing is registered.
     */
    protected Vector registred;
    private BrarivioMethod metaInvoke;

    /**
     * This method is used when a request is sent to this BrarivioObject.
     * If the meta invoke does not exist it does the same as regularInvoke,
     * otherwise, it invokes the meta invoke method.
     *
     * @param sig the signature of the invoker.
     * @param name the name of the field to be accessed.
     * @param params parameters to be used for the invoked method.
     */
    public final Object invoke( Signature sig, String name, Object[] params) throws Exception
    {
        Debug.println("  <<"+getClass().getName()+" - request: 'invoke "+name+"': processing...>>");
	Object ret=null;
	// With metaInvoke set, the requested name is moved into the parameters and the call is made
	// under "metaInvoke".
	if(metaInvoke == null) {
	    ret = regularInvoke( sig, name, params);
	} else {
	    // For example, invoke(sig, "read", p("id")) becomes regularInvoke(sig, "metaInvoke",
	    // {"read", "id"}).
	    ret = regularInvoke( sig, "metaInvoke", p( name, params)); 
	}
        
	Debug.println("  <<"+getClass().getName()+" - request: 'invoke "+name+"': done>>");
	return ret; 
    }

    /**
     * This method is handling the request, after security check that the invoker
     * has permission to invoke the method.
     */
    public final Object regularInvoke( Signature sig, String name, Object[] params) 
        throws Exception
    {
        Debug.println("  <<"+getClass().getName()+" - request: 'regularInvoke "+name+"': processing...>>");
	// Basic behavior is searched first, so a basic method wins over an extended one with the same
	// name.
	BrarivioMethod m = (BrarivioMethod) basicBehavior.get(name);
	if (m == null) {
	    m = (BrarivioMethod) extendedBehavior.get(name);
	}
	if (m == null) {
	    String s = "Method "+name+" does not exist.";
	    throw new FieldNotExistsException(s);
	}

	Debug.println("  << Checking security:"+sig+":"+m.getInvokePermissions()+" >>");
	((BrarivioSecurityManager)System.getSecurityManager()).matchTokens( 
		sig, m.getInvokePermissions());
	
	Object ret = m.body( sig, params);
	Debug.println("  <<"+getClass().getName()+" - request: 'regularInvoke "+name+"': done>>");
	return ret; 
    }

    /**
     * Return a description of the object.
     */
    public String describe() {
        return "CLASS: " + getClass().getName() + "\n" +
            "--\n" +
            "BASIC STATE:\n" +
            fieldsToString(basicState) + 
            "--\n" +
            "BASIC BEHAVIOR:\n" +
            fieldsToString(basicBehavior) +
            "--\n" +
            "EXTENDED STATE:\n" +
            fieldsToString(extendedState)+
            "--\n" +
            "EXTENDED BEHAVIOR:\n" +
            fieldsToString(extendedBehavior);
    }

    /**
     * Return a string description of the given container (represented by 
     * hashtable).
     */
    private String fieldsToString(Hashtable h) {
        // The i-th key is paired with the i-th element, which assumes both enumerations walk the
        // table in the same order.
        Enumeration keys = h.keys();
        Enumeration objects = h.elements();
        StringBuffer returnedString = new StringBuffer();
        for (int i = 0; i < h.size(); i++) {
            returnedString.append("*** Name: " + keys.nextElement().toString() + "   ");
            Object nextElement = objects.nextElement();
            // Hashtable rejects null values, so nextElement() here is never null.
            returnedString.append("Type: " + nextElement.getClass().getName() + "\n");
            returnedString.append(nextElement.toString() + "\n");
        }

	return returnedString.toString();
    }

    protected BrarivioMethod getMetaInvoke() {
	return metaInvoke;
    }

    protected void setMetaInvoke( BrarivioMethod m) {
	metaInvoke = m;
    }

    protected boolean metaInvokeExists() {
	if( metaInvoke != null)
	    return true;
	else 
	    return false;
    }

    public String toString() {
	return "The root of the Brarivio objects heirarchy";
    }

    /** 
     * Builds a parameter array for passing to the invoke method, which is
     * declared as invoke( sig, s, Object[] p).
     */  
    public final static Object[] p() {
	// Returns null, not an empty array.
	return null;
    }
    public final static Object[] p( Object par1) {
	Object[] o = new Object[1];
	o[0] = par1;
	return o;
    }
    public final static Object[] p( Object par1, Object par2) {
	Object[] o = new Object[2];
	o[0] = par1;
	o[1] = par2;
	return o;
    }
    public final static Object[] p( Object par1, Object par2, Object par3) {
	Object[] o = new Object[3];
	o[0] = par1;
	o[1] = par2;
	o[2] = par3;
	return o;
    }
    public final static Object[] p( Object par1, Object par2, Object par3,
	    Object par4) {
	Object[] o = new Object[4];
	o[0] = par1;
	o[1] = par2;
	o[2] = par3;
	o[3] = par4;
	return o;
    }
    public final static Object[] p( Object par1, Object par2, Object par3,
	    Object par4, Object par5) {
	Object[] o = new Object[5];
	o[0] = par1;
	o[1] = par2;
	o[2] = par3;
	o[3] = par4;
	o[4] = par5;
	return o;
    }
    public final static Object[] p( Object par1, Object par2, Object par3,
	    Object par4, Object par5, Object par6) {
	Object[] o = new Object[6];
	o[0] = par1;
	o[1] = par2;
	o[2] = par3;
	o[3] = par4;
	o[4] = par5;
	o[5] = par6;
	return o;
    }
    public final static Object[] p( Object par1, Object par2, Object par3,
	    Object par4, Object par5, Object par6, Object par7) {
	Object[] o = new Object[7];
	o[0] = par1;
	o[1] = par2;
	o[2] = par3;
	o[3] = par4;
	o[4] = par5;
	o[5] = par6;
	o[6] = par7;
	return o;
    }
    public final static Object[] p( Object par1, Object par2, Object par3,
	    Object par4, Object par5, Object par6, Object par7, Object par8) {
	Object[] o = new Object[8];
	o[0] = par1;
	o[1] = par2;
	o[2] = par3;
	o[3] = par4;
	o[4] = par5;
	o[5] = par6;
	o[6] = par7;
	o[7] = par8;
	return o;
    }
    public final static Object[] p( Object par1, Object par2, Object par3,
	    Object par4, Object par5, Object par6, Object par7, Object par8,
	    Object par9) {
	Object[] o = new Object[9];
	o[0] = par1;
	o[1] = par2;
	o[2] = par3;
	o[3] = par4;
	o[4] = par5;
	o[5] = par6;
	o[6] = par7;
	o[7] = par8;
	o[8] = par9;
	return o;
    }
    public final static Object[] p( Object par1, Object par2, Object par3,
	    Object par4, Object par5, Object par6, Object par7, Object par8,
	    Object par9, Object par10) {
	Object[] o = new Object[10];
	o[0] = par1;
	o[1] = par2;
	o[2] = par3;
	o[3] = par4;
	o[4] = par5;
	o[5] = par6;
	o[6] = par7;
	o[7] = par8;
	o[8] = par9;
	o[9] = par10;
	return o;
    }

    /** 
     * Prepend an Object to a potentialy null Object[], and return
     * the combined Object[].
     */ 
    public final static Object[] p( Object o, Object[] ar) {
	// Because Object[] is more specific than Object, p(name, params) with an array resolves to
	// this overload; for example, p("read", {"id"}) gives {"read", "id"}, and a null array gives
	// {"read"}.
	Object[] ret; 
	if( ar != null) {
	    ret = new Object[ 1 + ar.length];
	    for( int i=0; i<ar.length; i++) 
		ret[1+i] = ar[i]; 
	} else { 
	    ret = new Object[ 1]; 
	} 

	ret[0] = o; 
	return ret; 
    }
}
