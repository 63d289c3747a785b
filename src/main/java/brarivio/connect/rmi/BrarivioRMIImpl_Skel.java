/*
 * Server-side dispatcher for BrarivioRMIImpl under the RMI skeleton protocol. The runtime calls
 * dispatch with an operation number and an interface hash. dispatch casts the target to
 * BrarivioRMIImpl, reads that operation's arguments from the call's input stream, calls the
 * matching server method and writes any return value to the result stream. Each entry's position
 * in operations is its operation number. Arguments are read in exactly the order the stub in this
 * package writes them, so the two classes must change together. Stream failures become
 * UnmarshalException on the way in and MarshalException on the way out.
 */
package brarivio.connect.rmi;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.security.Signature;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class BrarivioRMIImpl_Skel
    implements Skeleton
{
    /**
     * An entry's index here is the opnum passed to dispatch and used by the stub. The signature
     * strings and their order must match the stub's copy entry for entry; for example, index 3 is
     * the four-argument invoke that takes an Id.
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
     * Compared with the hash the caller sends. The stub carries the same constant, and a mismatch
     * is rejected before any argument is read.
     */
    private static final long interfaceHash = 5032854483397730624L;

    /**
     * Returns a clone so callers cannot reorder or replace entries of the shared static table that
     * defines the operation numbers.
     */
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }

    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
	throws Exception
    {
	// A different hash means the caller was built against a different method set, so opnum could
	// name the wrong method; rejecting here avoids reading the stream with the wrong layout.
	if (hash != interfaceHash)
	    throw new SkeletonMismatchException("interface hash mismatch");

	// The cast throws ClassCastException if the runtime pairs this skeleton with any other Remote
	// object.
	BrarivioRMIImpl server = (BrarivioRMIImpl) obj;
	switch (opnum) {
	case 0: // id(Signature, String)
	    {
		// begin reading data from a stream
		Signature $param_Signature_1;
		String $param_String_2;
		try {
		    // Reads in the same order the stub writes: the Signature first, then the String. A
		    // wrong type in the stream surfaces from the casts as ClassCastException, not as
		    // UnmarshalException.
		    ObjectInput in = theCall.getInputStream();
		    $param_Signature_1 = (Signature) in.readObject();
		    $param_String_2 = (String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // In finally, so the input is released even when reading fails, and always before the
		    // result stream is opened below.
		    theCall.releaseInputStream();
		}
		// end reading from stream
		
		Id $result = server.id($param_Signature_1, $param_String_2);
		
		try {
		    // getResultStream(true) marks a normal return; an exception thrown by server.id leaves
		    // dispatch instead, for the runtime to report to the caller.
		    theCall.getResultStream(true).writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;

	case 1: // invoke(Signature, BrarivioURL, Id, String, Object[])
	    {
		// begin reading data from a stream
		Signature $param_Signature_1;
		BrarivioURL $param_BrarivioURL_2;
		Id $param_Id_3;
		String $param_String_4;
		Object $param_arrayOf_Object_5[];
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_Signature_1 = (Signature) in.readObject();
		    $param_BrarivioURL_2 = (BrarivioURL) in.readObject();
		    $param_Id_3 = (Id) in.readObject();
		    $param_String_4 = (String) in.readObject();
		    // The argument array arrives as one object, so a null array from the caller is passed
		    // on as null.
		    $param_arrayOf_Object_5 = (Object[]) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// end reading from stream
		
		Object $result = server.invoke($param_Signature_1, $param_BrarivioURL_2, $param_Id_3, $param_String_4, $param_arrayOf_Object_5);
		
		try {
		    theCall.getResultStream(true).writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;

	case 2: // invoke(Signature, BrarivioURL, String, String, Object[])
	    {
		// begin reading data from a stream
		Signature $param_Signature_1;
		BrarivioURL $param_BrarivioURL_2;
		String $param_String_3;
		String $param_String_4;
		Object $param_arrayOf_Object_5[];
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_Signature_1 = (Signature) in.readObject();
		    $param_BrarivioURL_2 = (BrarivioURL) in.readObject();
		    // Two Strings follow the URL here, and only this tells the case apart from case 1 on
		    // the wire; the opnum, not the stream content, chooses the overload.
		    $param_String_3 = (String) in.readObject();
		    $param_String_4 = (String) in.readObject();
		    $param_arrayOf_Object_5 = (Object[]) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// end reading from stream
		
		Object $result = server.invoke($param_Signature_1, $param_BrarivioURL_2, $param_String_3, $param_String_4, $param_arrayOf_Object_5);
		
		try {
		    theCall.getResultStream(true).writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;

	case 3: // invoke(Signature, Id, String, Object[])
	    {
		// begin reading data from a stream
		Signature $param_Signature_1;
		Id $param_Id_2;
		String $param_String_3;
		Object $param_arrayOf_Object_4[];
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_Signature_1 = (Signature) in.readObject();
		    // No URL is sent for this overload, so the target is addressed by Id alone; the read
		    // order is Signature, Id, String, then the array.
		    $param_Id_2 = (Id) in.readObject();
		    $param_String_3 = (String) in.readObject();
		    $param_arrayOf_Object_4 = (Object[]) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// end reading from stream
		
		Object $result = server.invoke($param_Signature_1, $param_Id_2, $param_String_3, $param_arrayOf_Object_4);
		
		try {
		    theCall.getResultStream(true).writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;

	case 4: // invoke(Signature, String, String, Object[])
	    {
		// begin reading data from a stream
		Signature $param_Signature_1;
		String $param_String_2;
		String $param_String_3;
		Object $param_arrayOf_Object_4[];
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_Signature_1 = (Signature) in.readObject();
		    // Like case 2 without the URL: Signature, two Strings, then the array.
		    $param_String_2 = (String) in.readObject();
		    $param_String_3 = (String) in.readObject();
		    $param_arrayOf_Object_4 = (Object[]) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// end reading from stream
		
		Object $result = server.invoke($param_Signature_1, $param_String_2, $param_String_3, $param_arrayOf_Object_4);
		
		try {
		    theCall.getResultStream(true).writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;

	case 5: // perfRecord(boolean)
	    {
		// begin reading data from a stream
		boolean $param_boolean_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    // A primitive boolean is read with readBoolean, so only IOException can occur and
		    // there is no ClassNotFoundException branch.
		    $param_boolean_1 = in.readBoolean();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// end reading from stream
		
		server.perfRecord($param_boolean_1);
		
		try {
		    // For a void method the result stream is still opened to signal a normal return, but
		    // nothing is written to it.
		    theCall.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;

	case 6: // perfReset()
	    {
		// perfReset takes no arguments, so the input stream is released without reading anything.
		theCall.releaseInputStream();
		server.perfReset();
		
		try {
		    theCall.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;

	case 7: // perfShow()
	    {
		theCall.releaseInputStream();
		// No arguments are read; only the String result goes back to the caller.
		String $result = server.perfShow();
		
		try {
		    theCall.getResultStream(true).writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;

	case 8: // shutdown(Signature, int)
	    {
		// begin reading data from a stream
		Signature $param_Signature_1;
		int $param_int_2;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_Signature_1 = (Signature) in.readObject();
		    // The int is read raw with readInt after the Signature object, matching the stub's
		    // writeObject followed by writeInt.
		    $param_int_2 = in.readInt();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// end reading from stream
		
		boolean $result = server.shutdown($param_Signature_1, $param_int_2);
		
		try {
		    // The boolean result is written as a primitive, which the stub reads back with
		    // readBoolean.
		    theCall.getResultStream(true).writeBoolean($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;

	case 9: // siteId(Signature)
	    {
		// begin reading data from a stream
		Signature $param_Signature_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_Signature_1 = (Signature) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// end reading from stream
		
		Id $result = server.siteId($param_Signature_1);
		
		try {
		    theCall.getResultStream(true).writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;

	case 10: // siteName(Signature)
	    {
		// begin reading data from a stream
		Signature $param_Signature_1;
		try {
		    ObjectInput in = theCall.getInputStream();
		    $param_Signature_1 = (Signature) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    theCall.releaseInputStream();
		}
		// end reading from stream
		
		String $result = server.siteName($param_Signature_1);
		
		try {
		    theCall.getResultStream(true).writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
	    }
	    break;

	default:
	    // The operations table has eleven entries, so any opnum outside 0 to 10 lands here and is
	    // reported as an unmarshalling failure.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
