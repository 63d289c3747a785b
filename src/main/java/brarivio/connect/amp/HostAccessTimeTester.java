package brarivio.connect.amp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>HostAccessTimeTester</code> maintains a <code>Hashtable</code>
 * of known hosts and the time each one needs to respond to a 
 * given request.
 *
 */
public class HostAccessTimeTester extends Thread{
    /**
     * The local instance of the AMP manager.
     */
    private AMPManager manager;
    /**
     * The information of the known hosts and the time each host takes
     * to answer a request.
     */
    private Hashtable hostsHashtable;
    /**
     * The time this thread sleeps to recalculate the time.
     */
    private int sleepPeriod;

    /**
     * The default time between two consecutive updates in seconds.
     */
    public final static int DEFAULT_SLEEP_PERIOD = 30;

    /**
     * The minimal time between two consecutive updates in seconds.
     */
    public final static int DEFAULT_MINIMAL_SLEEP_PERIOD = 5;

    /**
     * @return The response data sent to a host.
     */
    public static byte[] getResponseData(){
	return response;
    }

    /**
     * @return The request data sent to a host.
     */
    public static byte[] getRequestData(){
	return request;
    }

    private static byte[] request = new byte[3]; 
    private static byte[] response = new byte[3]; 

    /**
     * Instantiate a new <code>HostAccessTimeTester</code>.
     *
     * @param hostsHashtable the hosts information
     * @param manager the local instance of the AMP manager
     */
    public HostAccessTimeTester(Hashtable hostsHashtable, 
				    AMPManager manager){
	this(hostsHashtable, DEFAULT_SLEEP_PERIOD,  manager);
    }

    /**
     * Instantiate a new <code>HostAccessTimeTester</code>.
     *
     * @param hostsHashtable the hosts information
     * @param sleepPeriod the time between two consecutive updates in seconds
     * @param manager the local instance of the AMP manager
     */
    public HostAccessTimeTester(Hashtable hostsHashtable, 
				    int sleepPeriod,  AMPManager manager){
	this.manager = manager;
	this.hostsHashtable = hostsHashtable;
	this.sleepPeriod = sleepPeriod;
	
	// prepare the request and response 
	int localPort = manager.getServer().getPort();
	request[0] = 10;
	request[1] = (byte)(localPort >> 8);
	request[2] = (byte)(localPort & 0x00FF);
	response[0] = 11;
	response[1] = (byte)(localPort >> 8);
	response[2] = (byte)(localPort & 0x00FF);
    }
    
    /**
     * Set the information about the hosts.
     *
     * @param hostsHashtable the hosts information
     */
    public void setHosts(Hashtable hostsHashtable){
	this.hostsHashtable = hostsHashtable;
    }
    
    /**
     * Set the time between two consecutive updates in seconds
     */
    public void setSleepPeriod(int sleepPeriod){
	this.sleepPeriod = sleepPeriod;
    }

    /**
     * Update the last access time for a given host.
     *
     * @param address the host address
     * @param port the host port
     * @param deliveredAt the time the response of the host was
     *	delivered.
     */
    public void setAccessHost(InetAddress address, int port, 
					      Date deliveredAt){
	String key = 
	    AMP.inetAddressToString(address, port, ":");

	Vector hostInfo = (Vector) hostsHashtable.get(key);
	// an answer to no pending request (the timestamp is void) is dropped
	if (hostInfo!=null && hostInfo.elementAt(1)!=null){
	    // in the timestamp of the host info vector 
	    // there is the time when a request was sent
	    Date requestedAt = (Date)hostInfo.elementAt(1);
	    // the host is void the last timestamp
	    hostInfo.setElementAt(null, 1);
	    // calculate de time interval
	    long time = deliveredAt.getTime() - requestedAt.getTime();
	    hostInfo.setElementAt(new Integer((int)time), 0);
	    hostsHashtable.put(key, hostInfo);
	}
    }

    /**
     * Get the last access time for a given host.
     *
     * @param address the host address
     * @param port the host port
     */
    public int getAccessHost(InetAddress address, int port){
	String key = 
	    AMP.inetAddressToString(address, port, ":");
	
	// Get the host information structure
	Vector hostInfo = (Vector) hostsHashtable.get(key);
	if (hostInfo==null){
	    // if the host is not know create a new vector 
	    // and insert it into the hashtable
	    hostInfo = new Vector(2);
	    // if there is no previous information, 
	    // the time is set to be infinity
	    hostInfo.addElement(new Integer(-1));
	    hostInfo.addElement(new Date());
	    hostsHashtable.put(key, hostInfo);
	    
	    try{
		// ask for the response time
		AMP.sendData(address, port, request);
	    }
	    catch (Exception e){
	    }
	    
	    return -1;
	}
	else {
	    return ((Integer)hostInfo.elementAt(0)).intValue();
	}
    }
    
    /**
     * Send requests in order to update the information about
     * known hosts and their respond time.
     */
    public void run(){
	while (true){
	    try{
		// if the table is void wait for it to be filled
		while (hostsHashtable==null || 
		       hostsHashtable.isEmpty()){
		    sleep(1000*DEFAULT_MINIMAL_SLEEP_PERIOD);
		}
	    }
	    catch (Exception e){
		AMPManager.error("HostAccessTimeTester: while sleeping, stop the threads");
		stop();
	    }
	    if (hostsHashtable!=null && 
		!hostsHashtable.isEmpty()){
		Enumeration hosts = 
		    hostsHashtable.keys();
		while (hosts.hasMoreElements()){
		    String host = (String)hosts.nextElement();
		    int index = host.indexOf(":");
		    try{
			InetAddress address = 
			    AMP.stringToInetAddress(host.substring(0,index));
			int port = Integer.parseInt(host.substring(index + 1));
			
			String key = 
			    AMP.inetAddressToString(address, port, ":");
			
			// Get the host information structure
			Vector hostInfo = (Vector) hostsHashtable.get(key);
			// if there's already a timestamp then
			// a request was issued for this host
			if (hostInfo!=null && hostInfo.elementAt(1)==null){
			    hostInfo.setElementAt(new Date(), 1);
			    
			    // ask for the response time
			    AMP.sendData(address, port, getRequestData());
			}
		    }
		    catch (UnknownHostException e){
		    }
		    catch (IOException e){
		    }
		}
	    }
	    try{
		sleep(1000*sleepPeriod);	    
	    }
	    catch (Exception e){
		AMPManager.error("HostAccessTimeTester: while sleeping, stop the threads");
		stop();
	    }
	}
    }
}
