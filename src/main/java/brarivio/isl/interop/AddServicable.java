/*
 * Objects that can register a procedure as a named, labelled service, run either synchronously or
 * asynchronously.
 */
package brarivio.isl.interop;

import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Makable;
import brarivio.isl.core.Procedure;

public interface AddServicable extends Makable {
  public Expression addService (String name, Procedure fn, String label, boolean isAsync) throws ISLException;
}
