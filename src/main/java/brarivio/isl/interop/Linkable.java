/*
 * Makable objects that link a selector to a target site and presence, yielding an Ioo.
 */
package brarivio.isl.interop;

import brarivio.isl.ISLException;
import brarivio.isl.Makable;

public interface Linkable extends Makable
{
    Ioo link(String sel, String targetSite, String targetPresence) throws ISLException;

}
