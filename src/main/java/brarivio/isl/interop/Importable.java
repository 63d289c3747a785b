/*
 * Objects that can import another object given its name.
 */
package brarivio.isl.interop;

import brarivio.isl.ISLException;

public interface Importable {
  public void importObj(String name) throws ISLException;
}
