package brarivio.connect.amp;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.security.Signature;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sends AMP requests to the network
 */
public class AMPSender extends Thread {
		
    private final long SLEEP_TIME = 1000;
    private Vector callIdVector;
    private Vector invokedIdVector;
    private Hashtable messagesHash;
    private AMPManager manager;
    private AMP amp;
    private int priority;

    public AMPSender(AMPManager manager) {
        callIdVector = manager.callIdVector;
        invokedIdVector = manager.invokedIdVector;
        messagesHash = manager.messagesHash;
        this.manager = manager;
        this.amp = manager.amp;
    }
	
    /**
     * Drains callIdVector in order and then sleeps, so a newly queued message can wait up to a
     * second.
     */
    public void run() {
		
        Integer messageId;
        int typeControl;
        
        while (true) {	    
	    while (!callIdVector.isEmpty()) {
                // The head is only read here. The finally block removes it after handling, even
                // when sending throws, so a failing message is not retried; a call waiting for
                // its answer gets its timeout.
                messageId = (Integer) callIdVector.firstElement();
		Vector message = (Vector) messagesHash.get(messageId);
		typeControl = (Integer) message.elementAt(0);
                try {
                    // Positions differ per type because only SYNC stores the caller thread at
                    // index 1.
                    switch (typeControl >> 1) {
                        case AMPManager.SYNC: {
                            int method = (Integer) message.elementAt(2);
                            BrarivioURL brarivioUrl = (BrarivioURL) message.elementAt(3);
                            Vector vect = (Vector) message.elementAt(4);
                            // Id and send time are added as an adjacent pair, which AMPReceiver
                            // reads two at a time to detect timeouts. They are added before
                            // sending, so that a fast answer finds them and a failed send still
                            // times out.
                            synchronized (invokedIdVector) {
                                invokedIdVector.addElement(messageId);
                                invokedIdVector.addElement(new Date());
                            }
                            amp.invoke(typeControl, method, brarivioUrl,
                                    vect, messageId, manager.server.getInetAddress(),
                                    manager.server.getPort());
                            break;
                        }
                        case AMPManager.ASYNC: {
                            Signature s = (Signature) message.elementAt(1);
                            Id id = (Id) message.elementAt(2);
                            BrarivioURL brarivioUrl = (BrarivioURL) message.elementAt(3);
                            Object[] arg = (Object[]) message.elementAt(4);

                            // No answer is expected, so the stored vector is dropped and its id
                            // freed before sending.
                            messagesHash.remove(messageId);
                            manager.freeIdVector.addElement(messageId);
                            amp.send(typeControl, s, id, brarivioUrl, arg);
                            break;
                        }
                        case AMPManager.ASYNC_CALLBACK: {
                            int method = ((Integer) message.elementAt(1)).intValue();
                            BrarivioURL brarivioUrl = (BrarivioURL) message.elementAt(2);
                            Vector vect = (Vector) message.elementAt(3);
                            synchronized (invokedIdVector) {
                                invokedIdVector.addElement(messageId);
                                invokedIdVector.addElement(new Date());
                            }
                            amp.invoke(typeControl, method, brarivioUrl,
                                    vect, messageId, manager.server.getInetAddress(),
                                    manager.server.getPort());
                            break;
                        }
                    }
                } catch (Exception e) {
                    AMPManager.error("AMPSender.run(): " + e);
                } finally {
                    callIdVector.removeElementAt(0);
                }
            }
            
            try {
                Thread.sleep(SLEEP_TIME);
            } catch (Exception e) {}
        }
    }
}
