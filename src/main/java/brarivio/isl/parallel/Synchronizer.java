/*
 * Application whose constructors only forward argument-count limits to Application;
 * MakeSynchronizer builds it with exactly one argument.
 */
package brarivio.isl.parallel;

import brarivio.isl.Application;
import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;

/** 
  * Application that evaluates to itself and, when applied, returns its first argument.
  */
public class Synchronizer extends Application
{
  public Synchronizer( ArgChecker argChecker )
  {
    super( argChecker );
  }
    
  public Synchronizer( int minNumOfArgs, int maxNumOfArgs, int varNumOfArgs )
  {
    super( minNumOfArgs, maxNumOfArgs, varNumOfArgs );
  }
  
  public Synchronizer( int minNumOfArgs, int varNumOfArgs )
  {
    super( minNumOfArgs, varNumOfArgs );
  }
  
  public Expression eval( Context context ) throws BadExpressionException, ISLException
  {
    // Returning this rather than evaluating anything lets the synchronizer be passed around as a
    // value.
    return this;
  }

  protected Expression _apply( Pair pair ) throws ISLException
  {
    // Only the first argument is returned; any further arguments a wider limit allows are ignored.
    return pair.car();
  }
}
