/*
 * Keeps the latest timestamp per message, per host and per invocation type in three hashtables
 * reached through a static instance. Every static method works on the instance stored by the most
 * recent constructor call, so an AMPStatistics must be constructed before any of them is used.
 * Message records are vectors built by setMessage in the fixed order type, address, port, date,
 * and addMessageData appends after those four.
 */
package brarivio.connect.amp;

import java.net.InetAddress;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps statistics on messages, host accesses and invoked methods.
 * It is not synchronized.
 */
public class AMPStatistics {
	private static AMPStatistics stat;
	
	/**
	 * Appends data to the record of messageId and returns data, or returns null without change
	 * when no record exists. It reads the static instance, not this one.
	 */
	public Object addMessageData(int messageId, Object data) {
		Vector messageVector = (Vector) stat.messageHashtable.get(new Integer(messageId));
		if (messageVector == null) {
			return null;
		}
		else {
			messageVector.addElement(data);
			return data;
		}
	}
	
	private Hashtable hostAccessHashtable;
	private Hashtable methodInvocationHashtable;
	private Hashtable messageHashtable;
	
	public AMPStatistics() {
		hostAccessHashtable = new Hashtable();
		methodInvocationHashtable = new Hashtable();
		messageHashtable = new Hashtable();
		
		stat = this;
	}
	
	public static void setHostAccess(InetAddress address, int port) {
		setHostAccess(address, port, new Date());
	}

	/**
	 * Only the most recent date per key is kept, so an earlier access time is overwritten.
	 */
	public static void setHostAccess(InetAddress address, int port,
									 Date date) {

		String addressString = AMP.inetAddressToString(address, port);
		stat.hostAccessHashtable.remove(addressString);
		stat.hostAccessHashtable.put(addressString, date);
	}
	
	public static Date getHostAccess(InetAddress address, int port) {
		String addressString = AMP.inetAddressToString(address, port);
		return (Date) stat.hostAccessHashtable.get(addressString);
	}
	
	public static void setInvokeMethod(int typeInvoke) {
		setInvokeMethod(typeInvoke, new Date());
	}
	
	/**
	 * Keyed by the whole typeInvoke value, so an invocation type stored shifted left by one is a
	 * different key from the same type unshifted.
	 */
	public static void setInvokeMethod(int typeInvoke, Date date) {
		stat.methodInvocationHashtable.remove(new Integer(typeInvoke));
		stat.methodInvocationHashtable.put(new Integer(typeInvoke), date);
	}
	
	public static Date getInvokeMethod(int typeInvoke) {
		return (Date)stat.methodInvocationHashtable.get(new Integer(typeInvoke));
	}

	public static Vector removeMessage(int messageId) {
		return (Vector) stat.messageHashtable.remove(new Integer(messageId));
	}
	
	public static Vector getMessage(int messageId) {
		return (Vector) stat.messageHashtable.get(new Integer(messageId));
	}
	
	/**
	 * Stores a fresh four-element vector, so any earlier record for the same id, and anything
	 * appended to it by addMessageData, is lost.
	 */
	public static void setMessage(int messageId, 
								  int typeInvoke, 
								  InetAddress address, 
								  int port, 
								  Date date) {
		
		Vector vect = new Vector();
		vect.addElement(new Integer(typeInvoke));
		vect.addElement(address);
		vect.addElement(new Integer(port));
		vect.addElement(date);
		stat.messageHashtable.remove(new Integer(messageId));
		stat.messageHashtable.put(new Integer(messageId), vect);
	}
	
	public static void setMessage(int messageId, 
								  int typeInvoke, 
								  InetAddress address, 
								  int port) {
		setMessage(messageId, typeInvoke, address, port, new Date());
	}
}
