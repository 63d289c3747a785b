package brarivio.apo;

import brarivio.ambassador.Ambassador;
import brarivio.object.FieldAlreadyExistsException;

/**
 * The superclass of the ambassadors of APOs.
 */
public class APOAmbassador extends Ambassador {
    public APOAmbassador() throws FieldAlreadyExistsException {
	super();
    }
}
