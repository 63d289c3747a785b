/*
 * Objects that can create a Coo under an alias, named either by a string or by an expression.
 */
package brarivio.isl.interop;

import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Makable;

public interface AddCooable extends Makable {
  public Coo addCoo(String name, String alias) throws ISLException ;
  public Coo addCoo(Expression fn, String alias) throws ISLException ;
}
