package brarivio.connect.amp;

import brarivio.connect.Id;
import brarivio.oms.HOM;
import brarivio.security.Signature;

import java.net.InetAddress;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Receive AMP reply messages from the network and parses them
 */
public class AMPReceiver extends Thread {

    // time to sleep between processing the input queue
    private final long SLEEP_TIME = 1000;
    
    private AMPManager manager;
    // hashtable with the messages
    private Hashtable messagesHash;
    // vector with the ids of the invoked messages
    private Vector invokedIdVector;
    // vector with freed ids
    private Vector freeIdVector;
    // timeout
    private long timeout;
    
    /**
     * Constructor
     * 
     * @param manager the manager instance
     */
    public AMPReceiver(AMPManager manager) {
        this.manager = manager;
        messagesHash = manager.messagesHash;
        invokedIdVector = manager.invokedIdVector;
        freeIdVector = manager.freeIdVector;
        // Converts seconds from the config into milliseconds. The long literal makes the product a
        // long.
        timeout = manager.properties.getReceiverTimeout() * 1000L;
    }
    
    /**
     * Delivers an answer, or null on timeout, to whatever waits on messageId.
     */
    public void receive(int messageId, Object data) {
	Integer messageIdInteger = new Integer(messageId);
	
	// 1. take method type, host and port of the message
        Vector message = AMPStatistics.getMessage(messageId);
	// there is none when the host of the message could not be looked up
	if (message != null) {
	    int i = 0;
	    Integer methodType = (Integer) message.elementAt(i++);
	    InetAddress inetAddr = (InetAddress) message.elementAt(i++);
	    Integer port = (Integer) message.elementAt(i++);
	}
        
        // remove from invokedIdVector
        int k;
        // Removes the id and the send Date stored right after it, since the vector holds pairs.
        synchronized (invokedIdVector) {
            k = invokedIdVector.indexOf(new Integer(messageId));
            if (k != -1) {
                invokedIdVector.removeElementAt(k);
                invokedIdVector.removeElementAt(k);
            }
        }
        // No pair: the answer or the timeout that came first has been delivered already.
        if (k == -1) return;
	
        Vector messageVector = ((Vector)messagesHash.get(new Integer(messageId)));
	int typeControl = ((Integer)messageVector.elementAt(0)).intValue();
        // For SYNC the answer is appended last and the caller thread, waiting on the vector, is
        // woken. The caller then frees the id.
        if (typeControl >> 1 == AMPManager.SYNC) {
            synchronized (messageVector) {
                messageVector.addElement(data);
                messageVector.notify();
            }
        } else if (typeControl >> 1 == AMPManager.ASYNC_CALLBACK) {
            // Positions 4 to 6 are set only for ASYNC_CALLBACK in AMPManager.invoke.
            Signature callbackSender = (Signature) messageVector.elementAt(4);
            Id callbackObject = (Id) messageVector.elementAt(5);
            String methodName = (String) messageVector.elementAt(6);
            Object[] methodParams = new Object[1];
            methodParams[0] = data;

            try {
                HOM.invoke(callbackSender, callbackObject, methodName, methodParams);
            } catch (Exception e) {
                AMPManager.error("Receiver.receive()" + e);
            }
            
            messagesHash.remove(messageIdInteger);
            freeIdVector.addElement(messageIdInteger);
	}
    }
    
    public void run() {

        int messageId;
        Date time;
        while (true) {
	    
            int i = 0;
            // Walks the pairs two at a time. An unanswered message older than timeout is answered
            // with null.
            while (i < invokedIdVector.size()) {
                // A pair is read whole, as answers remove pairs whole meanwhile.
                synchronized (invokedIdVector) {
                    if (i >= invokedIdVector.size()) break;
                    messageId = ((Integer) invokedIdVector.elementAt(i++)).intValue();
                    time = (Date) invokedIdVector.elementAt(i++);
                }
		// 1. timout
                if (System.currentTimeMillis() - time.getTime() > timeout) {
                    AMPManager.error("message with id="+messageId+" - there was no answer during the timout period");
                    // issue an notification of failure
                    receive(messageId, null);
                }
            }
	    
	    // drop divided messages that are older than the timeout
	    Enumeration e = manager.receivedDividedMessagesTimeHashtable.keys();
	    while(e.hasMoreElements()) {
                String key = (String) e.nextElement();
                Date date = (Date) manager.receivedDividedMessagesTimeHashtable.get(key);
                // The time table and the data table share keys and are trimmed together.
                if (System.currentTimeMillis() - date.getTime() > timeout) {
                    AMPManager.error("divided message key: " + key + " timeout");
                    manager.receivedDividedMessagesHashtable.remove(key);
                    manager.receivedDividedMessagesTimeHashtable.remove(key);
                }
            }
	    
	    try {
                // Checks run about once a second, so a timeout can fire up to a second late.
                Thread.sleep(SLEEP_TIME);
	    } catch (Exception ex) {}
        }
    }

}
