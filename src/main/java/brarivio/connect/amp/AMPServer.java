package brarivio.connect.amp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * Listens for connections and process them
**/
public class AMPServer extends Thread {
        
    protected int port;              // AMP port
    protected InetAddress iaddr;	 // local host
    protected DatagramSocket socket;

    protected AMPManager manager;

    /**
     * Constructor
     * 
     * @param manager the manager instance
     */
    public AMPServer(AMPManager manager) throws SocketException {
	this(manager, manager.properties.getServerPort());
    }

    /**
     *
     * @param port the port to listen on
     */
    public AMPServer(AMPManager manager, int port) throws SocketException	{
	this(manager, new DatagramSocket(port));
    }
    	
    public AMPServer(AMPManager manager, DatagramSocket socket) {

	this.socket = socket;
	// Read back from the socket, so a socket bound to port 0 reports the port actually chosen.
	port = socket.getLocalPort();
	this.manager = manager;

	try	{
	    // AMPSender passes this address and the port with each request.
	    iaddr = InetAddress.getLocalHost(); // may be special for multihomed host
	} catch (Exception e) {
            fatal("AMPServer: Can't get a local host address", e);
	}	
    }

    /**
     * Create connnection handlers to process incoming messages
     */
    public void run() {
	try	{
            while (true) {
                // A fresh buffer per packet, so a packet handed to a handler is never overwritten
                // by the next receive.
                byte[] buf = new byte[AMP.MAXIMAL_DATAGRAM_SIZE + AMP.MAXIMAL_HEADER_SIZE];

                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                
                // Blocks until a datagram arrives. A longer datagram is truncated to the buffer
                // length.
                socket.receive(packet);
                System.out.println("AMP: received packet");
                new AMPConnectionHandler(manager, packet);
            }   
        } catch (Exception e) {
            // Any failure in receiving or in creating a handler ends the process.
            fatal("Exception while listening for connections", e);
        }
    }

    
    /**
     * Return the AMP port we listen on.
     *
     * @return the AMP port.
     */
    public int getPort() {
        return port;
    }

    /**
     * Return the local host we listen on.
     *
     * @return the local host.
     */
    public InetAddress getInetAddress() {
        return iaddr;
    }
	
    /**
     * Return the socket we listening on.
     *
     * @return the listening socket... 
     */
    public DatagramSocket getSocket() {
        return socket;
    }

    /**
     * Print error message
     */
    public void error(String msg) {
        System.err.println(msg);
    }
    
    public void error(String msg, Exception e) {
        System.err.println(msg + ": " + e);
    }
    
    public void fatal(String msg) {
        System.err.println(msg);
	System.exit(1);
        
    }
    public void fatal(String msg, Exception e) {
        System.err.println(msg + ": " + e);
        System.exit(1);
    }
}
