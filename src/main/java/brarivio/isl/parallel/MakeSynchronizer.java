package brarivio.isl.parallel;

import brarivio.isl.BadExpressionException;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;

public class MakeSynchronizer extends PrimitiveProcedure
{
  /**
   * Accepts only an empty argument list.
   */
  protected boolean legalTypeOfArguments(Pair args) throws BadTypeOfArgumentsException
  {
    return args.isEmpty();
  }

  protected Expression operate(Pair args) throws BadExpressionException
  {
    // Each call yields a fresh synchronizer taking one argument with one optional slot.
    return new Synchronizer( 1 /*argSize*/, 1 /*optSize*/, 0 /*lastIsGeneral*/ );
  }
  
  public MakeSynchronizer()
  {
    // argSize 0, optSize 0.
    super( 0 /*argSize*/, 0 /*optSize*/ );
  }
}
