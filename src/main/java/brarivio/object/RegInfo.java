package brarivio.object;

import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;

import java.io.Serializable;

/**
 * The class represents a registration entry
 * Entry for the notification system
 * Each entry consists of a Brarivio URL and an ID. The entry means that the
 * {@code BrarivioObject} identified by ID at the site denoted by BrarivioURL is
 * registred to be notifyied.
 */
public class RegInfo implements Serializable {

    /**
     * URL of the site of the registred object
     */
    public BrarivioURL url;

    /**
     * a Brarivio ID
     */
    public Id id;

    /**
     * Returns true if the Registrstion Info (url, id) is equal to the specified
     * object.
     * Two RegInfo objects have to be equal  if their {@code url} and their {@code id}
     * are equal.
     * @param obj
     * @return boolean
     */
    public boolean equals(Object obj) {
      if ( (obj == null) ||
         (!(obj instanceof RegInfo)) ||
         (!((RegInfo)obj).url.equals(this.url)) ||
         (!((RegInfo)obj).id.equals(this.id))
         )

        return false;
      else
        return true;
    }


}
