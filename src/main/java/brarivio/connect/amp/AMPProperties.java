package brarivio.connect.amp;

import java.io.IOException;

/**
 * AMP service properties 
 */
public class AMPProperties extends ExtendedProperties {
    
    public static final String DEFAULT_LOG_DIR = "log";

    /**
     * In seconds. AMPReceiver multiplies by 1000, so 60 gives 60000 ms.
     */
    public static final int DEFAULT_RECEIVER_TIMEOUT = 60;

    /**
     * Default service port.
     */
    public static final int DEFAULT_SERVER_PORT = 2000;

    /**
     * Return the default service port.
     *
     * @return the default service port.
     */
    public static int getDefaultServerPort() {
        return DEFAULT_SERVER_PORT;
    }

    /**
     * Return the service port.
     *
     * @return the service port.
     */
    public int getServerPort() {
        return getProperty("amp.serverPort", DEFAULT_SERVER_PORT);
    }

    public int getReceiverTimeout() {
        // The key is spelled amp.receiverTimout, and a config entry must use this exact spelling
        // to take effect.
        return getProperty("amp.receiverTimout", DEFAULT_RECEIVER_TIMEOUT);
    }
    
    public AMPProperties(String propsFileName) throws IOException {
        super(propsFileName);
    }

    public AMPProperties(String propsFileName, 
			 ExtendedProperties parentProps) throws IOException {
        super(propsFileName, parentProps);
    }
}
