/*
 * Base of every method stored in a BrarivioObject's behavior tables: BrarivioObject.regularInvoke
 * finds the method by name, matches the caller's Signature against its invokePermissions through
 * the security manager, and only then runs body. The selfObject field ties the method to the
 * object whose state and behavior it reads or changes, and Add rebinds it with setSelfObject when
 * a method is added to an object. The p overloads pack up to ten arguments into an array for calls
 * to invoke.
 */
package brarivio.object;

import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.security.TokenAll;
import brarivio.utils.debug.Debug;

import java.io.Serializable;

/**
 * <B>BrarivioMethod</B> is an abstract class of a method that might be part
 * of the BrarivioObject.
 *
 */ 
public abstract class BrarivioMethod extends BrarivioField implements Serializable {

    /**
     * Checked by regularInvoke before body runs; the one-argument constructor sets a TokenAll
     * here, which stays until setInvokePermissions replaces it.
     */
    protected ACL invokePermissions;
    protected InvokeInstructions invokeInstructions;
    /**
     * Target object for body; a method built for one BrarivioObject acts on whichever object
     * setSelfObject last assigned.
     */
    protected BrarivioObject selfObject; 

    protected BrarivioMethod(BrarivioObject so) { 
	selfObject = so; 
	invokePermissions = new TokenAll();
    }

    protected BrarivioMethod(BrarivioObject so, ACL acl) { 
	selfObject = so;
	invokePermissions = acl; 
    }

    /**
     * Set the attribute to its value.
     */
    protected final void setSelfObject(BrarivioObject so) {
	selfObject = so;
    }

    /**
     * Print that the invoked method has started its activity.
     */
    protected void informStart() {
        Debug.println("    <<"+getClass().getName()+" - processing...>>");
    }

    /**
     * Print that the invoked method has finished its activity.
     */
    protected void informEnd() {
        Debug.println("    <<"+getClass().getName()+" - done>>");
    }

    /**
     * Runs after the permission check in regularInvoke; args is whatever array the caller passed,
     * which is null when the caller used the no-argument p().
     */
    protected abstract Object body( Signature sig, Object[] args) throws Exception;

    protected void setInvokePermissions( ACL a) {
	invokePermissions = a;
    }

    protected ACL getInvokePermissions() {
	return invokePermissions;
    }

    /**
     * Check that the params array size is the expected size.
     */ 
    protected void checkParamsLength( Object[] p, int size)
	throws ParamsNumException
    {
        // The count must match exactly, so Add called with two or four arguments fails; a null
        // array, as p() produces, throws NullPointerException here instead of ParamsNumException.
        if(p.length != size) {
            String s = "Expected " + size + " params";
            throw new ParamsNumException(s);
        }
    }

    /** 
     * Builds a parameter array for passing to the invoke method, which is
     * declared as invoke( sig, s, Object[] p).
     */  
    public final Object[] p() {
	// No arguments yield null rather than an empty array, so bodies that take no parameters must
	// not dereference args.
	return null;
    }
    public final Object[] p( Object par1) {
	Object[] o = new Object[1];
	o[0] = par1;
	return o;
    }
    public final Object[] p( Object par1, Object par2) {
	Object[] o = new Object[2];
	o[0] = par1;
	o[1] = par2;
	return o;
    }
    public final Object[] p( Object par1, Object par2, Object par3) {
	Object[] o = new Object[3];
	o[0] = par1;
	o[1] = par2;
	o[2] = par3;
	return o;
    }
    public final Object[] p( Object par1, Object par2, Object par3,
	    Object par4) {
	Object[] o = new Object[4];
	o[0] = par1;
	o[1] = par2;
	o[2] = par3;
	o[3] = par4;
	return o;
    }
    public final Object[] p( Object par1, Object par2, Object par3,
	    Object par4, Object par5) {
	Object[] o = new Object[5];
	o[0] = par1;
	o[1] = par2;
	o[2] = par3;
	o[3] = par4;
	o[4] = par5;
	return o;
    }
    public final Object[] p( Object par1, Object par2, Object par3,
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
    public final Object[] p( Object par1, Object par2, Object par3,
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
    public final Object[] p( Object par1, Object par2, Object par3,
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
    public final Object[] p( Object par1, Object par2, Object par3,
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
    public final Object[] p( Object par1, Object par2, Object par3,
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
}
