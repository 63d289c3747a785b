package brarivio.isl;

import brarivio.utils.debug.Debug;

/**
 * SpecialForm special evaluation of forms. Special forms are not
 * actually expressions but rather like expressions. In fact
 * special forms are ISL constructs which are expecting a special
 * treat including non standard argument evaluatation.
 */
public abstract class SpecialForm extends Expression {
  
  /**
   * The list of arguments that this special form
   * will use during evaluation.
   */
  protected Pair argList = Pair.EMPTY_LIST;
  
  /**
   * Purpose: Special Form are arguments checked the
   * same as regular PrimitiveProcedures.
   */
  protected ArgChecker argChecker;

  /**
   * Creates  a new special form, given a legal arguments
   * checker.
   * @param argChecker the argument checker that will
   * check the legalty of the arguments
   * <em>before</em> the evaluatien of thespecial
   * form (that is, the evaluation represented
   * by this class, of course, and not evaluation done
   * by the special form on the arguments).
   */
  public SpecialForm(ArgChecker argChecker) {
    this.argChecker = argChecker;
  }
  
  /**
   * Creates a new special form, given the three
   * possible argument of the ArgChecker class.
   *@param minArgs
   *@param maxArgs
   *@param checkType 
   *@see ArgChecker
   */
  public SpecialForm(int minArgs, int maxArgs, int checkType) {
    argChecker = new ArgChecker(minArgs, maxArgs, checkType);
  }

  /**
   * Checks the number of arguments in the given list with the
   * argument checker and keeps the list for the evaluation.
   * @param argList the list of arguments for this special form.
   * @exception BadNumberOfArgumentsException
   * @exception BadSyntaxException
   */
  public void setArgList(Pair argList) 
    throws BadNumberOfArgumentsException, BadSyntaxException{
      // The count is checked before the list is stored, so a rejected list never replaces argList,
      // which starts as EMPTY_LIST.
      argChecker.legalNumberOfArguments(argList);
      this.argList = argList;
    }

  /**
   * evalToTail evaluates a special form to a tail expression in order to
   * leave space on the stack. Not all special forms nessecerly implements
   * this methos (in this case they are evaluated using the normal evaluate).
   * @param context the context to be used in the evaluation
   * @return the tail form of this SpecialForm substituing the current
   * special form, or null if there is none
   * @exception brarivio.isl.ISLException
   **/
  public Expression evalToTail(Context context) throws ISLException {
    // The default null tells Pair's deferred evaluation that there is no tail form, so it falls
    // back to eval. An override returns the expression that is evaluated later in place of this
    // form.
    Debug.informStart(this,"evalToTail");
    Debug.informEnd(this,"evalToTail");
    return null;
  }

  /**
   * Evaluates the special form in a given context. 
   * @param context the context to be used in the evaluation
   * @return the value of the special form
   * @exception brarivio.isl.ISLException
   **/
  public Expression eval(Context context) throws ISLException {
    // Should be overriden by child calsses
    return null;
  }
  }
