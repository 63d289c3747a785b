package brarivio.apo;

import brarivio.object.BrarivioDataItem;
import brarivio.object.BrarivioObject;
import brarivio.object.FieldAlreadyExistsException;

/**
 * The superclass of the components (APOs) that a site holds under home. AddAPO writes the
 * configuration file's properties into "configuration"; its "apo.ambassador.class" names the
 * class that getAmbassador creates.
 */
public class APO extends BrarivioObject {
    public APO() throws FieldAlreadyExistsException {
	basicState.put("configuration", new BrarivioDataItem(null));
	basicBehavior.put("getAmbassador", new GetAmbassador(this));
    }
}
