package brarivio.apo;

import brarivio.BrarivioException;

/**
 * Thrown when an APO's configuration file is missing or lacks a key.
 */
public class APOConfigurationException extends BrarivioException {
    public APOConfigurationException(String s) { super(s); }
}
