/*
 * Objects that can run a named method on a list of interpreter arguments and return an expression.
 */
package brarivio.isl.interop;

import brarivio.isl.Expression;
import brarivio.isl.Pair;

public interface Invokable {
  public Expression invoke (String methodName, Pair args) throws Exception;
}
