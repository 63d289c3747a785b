/*
 * Base for primitives: _apply rejects arguments that legalTypeOfArguments refuses by throwing
 * BadTypeOfArgumentsException, and otherwise returns what operate computes, so subclasses override
 * those two hooks.
 */
package brarivio.isl;

/**
 * The abstract class inherited whenever one wants to add new primitive.
 */
public abstract class PrimitiveProcedure extends Application {
  
  public PrimitiveProcedure(int minArgs, int varNumOfArgs) {
    super(minArgs, varNumOfArgs);
  }

  public PrimitiveProcedure(ArgChecker checker) {
    super(checker);
  }
  
  protected Expression _apply(Pair args) throws BadExpressionException {    
    if (!legalTypeOfArguments(args))
      throw new BadTypeOfArgumentsException();
    return operate(args);
  }
  
  protected Expression operate(Pair args) throws BadExpressionException {
    return null;
  }

  protected boolean legalTypeOfArguments(Pair args) 
    throws BadTypeOfArgumentsException  {
    // Refuses by default, so _apply throws unless a subclass overrides this check.
    return false;
  }
  }
