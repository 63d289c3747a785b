/*
 * Client-side proxy for the remote BrarivioRMI interface. Each method opens a call through the
 * inherited RemoteRef with its operation number and the shared interface hash. It then writes its
 * arguments in a fixed order, runs the call, reads the return value and releases the call with
 * done. Operation numbers and argument order must match the skeleton's dispatch exactly. The id
 * method and the four invoke overloads let any exception from the call propagate unchanged. The
 * remaining methods pass through RuntimeException, RemoteException and, where declared,
 * BrarivioException, and wrap any other checked exception in UnexpectedException.
 */
package brarivio.connect.rmi;

import brarivio.BrarivioException;
import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.security.Signature;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class BrarivioRMIImpl_Stub
    extends RemoteStub
    implements BrarivioRMI, Remote
{
    /**
     * Mirrors the skeleton's table. The index each method passes to newCall is a position here, so
     * inserting or reordering entries shifts every operation number.
     */
    private static final Operation[] operations = new Operation[] {
	new Operation("brarivio.connect.Id id(brarivio.security.Signature, java.lang.String)"),
	new Operation("java.lang.Object invoke(brarivio.security.Signature, brarivio.connect.BrarivioURL, brarivio.connect.Id, java.lang.String, java.lang.Object[])"),
	new Operation("java.lang.Object invoke(brarivio.security.Signature, brarivio.connect.BrarivioURL, java.lang.String, java.lang.String, java.lang.Object[])"),
	new Operation("java.lang.Object invoke(brarivio.security.Signature, brarivio.connect.Id, java.lang.String, java.lang.Object[])"),
	new Operation("java.lang.Object invoke(brarivio.security.Signature, java.lang.String, java.lang.String, java.lang.Object[])"),
	new Operation("void perfRecord(boolean)"),
	new Operation("void perfReset()"),
	new Operation("java.lang.String perfShow()"),
	new Operation("boolean shutdown(brarivio.security.Signature, int)"),
	new Operation("brarivio.connect.Id siteId(brarivio.security.Signature)"),
	new Operation("java.lang.String siteName(brarivio.security.Signature)")
    };
    
    /**
     * Sent with every call through newCall; the skeleton rejects any call whose hash differs from
     * its own copy.
     */
    private static final long interfaceHash = 5032854483397730624L;

    /**
     * Leaves the remote reference unset, so calls through an instance built this way have no ref
     * to use until one is supplied.
     */
    public BrarivioRMIImpl_Stub() {
	super();
    }

    /**
     * Wraps the given remote reference, which every method below uses to open and run its calls.
     */
    public BrarivioRMIImpl_Stub(RemoteRef ref) {
	super(ref);
    }

    public Id id(Signature $param_Signature_1, String $param_String_2)
	throws BrarivioException, Exception, RemoteException
    {
	// Opnum 0 selects the id entry of operations; the skeleton uses the same number to pick its
	// case.
	RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	
	// marshall parameters
	try {
	    ObjectOutput out = call.getOutputStream();
	    // Signature, then String: the order the skeleton reads them.
	    out.writeObject($param_Signature_1);
	    out.writeObject($param_String_2);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	
	// Sends the arguments and waits for the reply; an exception thrown by the remote method is
	// rethrown from here, before any return value is read.
	ref.invoke(call);
	
	// return value
	Id $result;
	try {
	    ObjectInput in = call.getInputStream();
	    $result = (Id) in.readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    // In finally, so the call is released whether or not the return value could be read.
	    ref.done(call);
	}
	
	return $result;
    }

    public Object invoke(Signature $param_Signature_1, BrarivioURL $param_BrarivioURL_2, Id $param_Id_3, String $param_String_4, Object $param_arrayOf_Object_5[])
	throws BrarivioException, BrarivioRMIException, Exception, RemoteException
    {
	// Opnum 1 is the overload that takes both a URL and an Id.
	RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	
	// marshall parameters
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject($param_Signature_1);
	    out.writeObject($param_BrarivioURL_2);
	    out.writeObject($param_Id_3);
	    out.writeObject($param_String_4);
	    // The whole argument array is written as one object, so a non-serializable element fails
	    // here as a MarshalException.
	    out.writeObject($param_arrayOf_Object_5);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	
	ref.invoke(call);
	
	// return value
	Object $result;
	try {
	    ObjectInput in = call.getInputStream();
	    // The result is returned uncast as Object, whatever type the server method produced, null
	    // included.
	    $result = in.readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
	
	return $result;
    }

    public Object invoke(Signature $param_Signature_1, BrarivioURL $param_BrarivioURL_2, String $param_String_3, String $param_String_4, Object $param_arrayOf_Object_5[])
	throws BrarivioException, BrarivioRMIException, Exception, RemoteException
    {
	// Opnum 2 differs from opnum 1 only in sending a String in place of the Id, so overload
	// resolution at the caller decides which remote operation runs.
	RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	
	// marshall parameters
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject($param_Signature_1);
	    out.writeObject($param_BrarivioURL_2);
	    out.writeObject($param_String_3);
	    out.writeObject($param_String_4);
	    out.writeObject($param_arrayOf_Object_5);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	
	ref.invoke(call);
	
	// return value
	Object $result;
	try {
	    ObjectInput in = call.getInputStream();
	    $result = in.readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
	
	return $result;
    }

    public Object invoke(Signature $param_Signature_1, Id $param_Id_2, String $param_String_3, Object $param_arrayOf_Object_4[])
	throws BrarivioException, Exception, RemoteException
    {
	// Opnum 3 sends no URL: only the Signature, Id, method name and arguments.
	RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	
	// marshall parameters
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject($param_Signature_1);
	    out.writeObject($param_Id_2);
	    out.writeObject($param_String_3);
	    out.writeObject($param_arrayOf_Object_4);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	
	ref.invoke(call);
	
	// return value
	Object $result;
	try {
	    ObjectInput in = call.getInputStream();
	    $result = in.readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
	
	return $result;
    }

    public Object invoke(Signature $param_Signature_1, String $param_String_2, String $param_String_3, Object $param_arrayOf_Object_4[])
	throws BrarivioException, Exception, RemoteException
    {
	// Opnum 4 is the name-based overload without a URL.
	RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	
	// marshall parameters
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject($param_Signature_1);
	    out.writeObject($param_String_2);
	    out.writeObject($param_String_3);
	    out.writeObject($param_arrayOf_Object_4);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	
	ref.invoke(call);
	
	// return value
	Object $result;
	try {
	    ObjectInput in = call.getInputStream();
	    $result = in.readObject();
	} catch (IOException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} catch (ClassNotFoundException e) {
	    throw new UnmarshalException("error unmarshalling return", e);
	} finally {
	    ref.done(call);
	}
	
	return $result;
    }

    public void perfRecord(boolean $param_boolean_1)
	throws RemoteException
    {
	// From here on the methods declare narrower exceptions, so this outer try sorts what the call
	// throws: runtime and remote exceptions pass through, and any other checked exception is
	// wrapped.
	try {
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    
	    // marshall parameters
	    try {
		ObjectOutput out = call.getOutputStream();
		// Written as a primitive to match the skeleton's readBoolean.
		out.writeBoolean($param_boolean_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    ref.invoke(call);
	    
	    // A void operation has no return value to read, so done follows invoke directly.
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public void perfReset()
	throws RemoteException
    {
	try {
	    // No arguments, so no output stream is requested before invoke.
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    
	    ref.invoke(call);
	    
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public String perfShow()
	throws RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    
	    ref.invoke(call);
	    
	    // return value
	    String $result;
	    try {
		ObjectInput in = call.getInputStream();
		// The cast expects the skeleton to have written a String; a null result passes through.
		$result = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public boolean shutdown(Signature $param_Signature_1, int $param_int_2)
	throws BrarivioException, RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    
	    // marshall parameters
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_Signature_1);
		// The int is written raw after the Signature object, matching the skeleton's readObject
		// followed by readInt.
		out.writeInt($param_int_2);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    ref.invoke(call);
	    
	    // return value
	    boolean $result;
	    try {
		ObjectInput in = call.getInputStream();
		// Read with readBoolean, so only IOException is caught here.
		$result = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (BrarivioException e) {
	    // shutdown declares BrarivioException, so it is rethrown as is instead of being wrapped
	    // like other checked exceptions.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public Id siteId(Signature $param_Signature_1)
	throws BrarivioException, RemoteException
    {
	try {
	    // Opnum 9; the same catch layout as shutdown.
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    
	    // marshall parameters
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_Signature_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    ref.invoke(call);
	    
	    // return value
	    Id $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = (Id) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (BrarivioException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public String siteName(Signature $param_Signature_1)
	throws BrarivioException, RemoteException
    {
	try {
	    // Opnum 10; returns the String the server wrote, possibly null.
	    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
	    
	    // marshall parameters
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject($param_Signature_1);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    
	    ref.invoke(call);
	    
	    // return value
	    String $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (BrarivioException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
