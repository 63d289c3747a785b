/*
 * Objects that can create an Apo from a name and an alias.
 */
package brarivio.isl.interop;

import brarivio.isl.ISLException;
import brarivio.isl.Makable;

public interface AddApoable extends Makable {
  public Apo addApo(String name, String alias) throws ISLException;
}
