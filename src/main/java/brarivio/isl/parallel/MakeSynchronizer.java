/*
 * Zero-argument primitive that builds a new Synchronizer on every call, limited to exactly one
 * argument, so no two calls share a synchronizer.
 */
package brarivio.isl.parallel;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;

public class MakeSynchronizer extends PrimitiveProcedure
{
  protected boolean legalTypeOfArguments(Pair args) throws BadTypeOfArgumentsException
  {
    // Any argument makes this type check fail; the constructor also fixes the count at zero.
    return args.isEmpty();
  }

  protected Expression operate(Pair args) throws BadExpressionException
  {
    // Each call yields a fresh synchronizer taking exactly one argument.
    return new Synchronizer( 1, 1, ArgChecker.FIX_NUM_OF_ARGS );
  }
  
  public MakeSynchronizer()
  {
    super( 0, ArgChecker.FIX_NUM_OF_ARGS );
  }
}
