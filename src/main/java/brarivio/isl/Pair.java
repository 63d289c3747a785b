package brarivio.isl;

import brarivio.isl.parallel.Synchronizer;
import brarivio.utils.debug.Debug;

/**
 * A Scheme-like pair (cons cell). Chains of pairs whose last cdr is
 * the empty list form proper lists; a pair whose cdr is not a Pair
 * is a dotted pair.
 */
public class Pair extends Expression {
  
  /**
   * The empty list. The list with no element is thus represented by 
   * the value of the structure
   */
  public static final Pair EMPTY_LIST = new Pair(null, null);
  
  private Expression car;  // the first element of the list
  private Expression cdr;  // the rest of the list.
  
  Pair() { }

  /**
   * Creates a proper list holding the given expressions in order
   * @param expressions The elements in the list
   */
  public Pair(Expression[] expressions) {
    // Builds from the last element backward so each new pair's cdr is the list built so far; {a,
    // b} gives (b) and then (a b). This object then takes the head's car, cdr and length and so
    // becomes the first cell.
    Pair temp = EMPTY_LIST;
    for (int i = expressions.length - 1; i >= 0; i--)
      temp = new Pair(expressions[i], temp);
    car = temp.car();
    cdr = temp.cdr();
    length = temp.getLength();
  }
  
  /**
   * Creates a new Pair from a car and a cdr expression.
   * @param car The element before the dot (.) in the pair
   * @param cdr The element after the dot (.) in the pair
   */
  public Pair(Expression car, Expression cdr) {
    setCar(car); 
    setCdr(cdr);
    // A pair with both fields null is empty and has length 0. Otherwise length is this cell plus
    // the cdr's length, so (1 2 3) gives 1 + 2 = 3.
    if (isEmpty())
      length = 0;
    else
      length = 1 + cdr.getLength();
  }
  
  /**
   * checks if this pair is an a real parameters list.
   * special case is the paremeters list of a @see UserFunction
   * which is an empty list ("()"), and not a "." in this case.
   * @return The number of elements in this pair (list)
   */
  public int getParametersLength() {
    // A parameter list whose car reports isNull counts as having no parameters, whatever its cell
    // count.
    if (car != null && car.isNull())
      return 0;
    return getLength();  
  }
  
  /**
   * Sets the car of this pair
   * @param car The first element of the pair.
   */
  public void setCar(Expression car) {
    this.car = car;
  }
  
  /**
   * Sets the cdr of this pair
   * @param cdr The rest of the list
   */
  public void setCdr(Expression cdr) {
    this.cdr = cdr;
  }

  /**
   * Checks if this list is the empty list
   * @return true iff this list if the empty list
   */
  public boolean isEmpty() {
    // Only a pair with both car and cdr null is empty. A pair with just one null field is not.
    if ((car == null && cdr == null))
      return true;
    return false;
  }

  /**
   * Checks if the list is a Dotted one (e.g. (1 . 2)) and not proper list (e.g. (1 2))
   * @return true iff this list is a dotted one.
   */
  public boolean isDotted() {
    // A null cdr does not count as dotted. Only a non-null, non-Pair cdr does.
    if ((cdr != null) && (!(cdr instanceof Pair)))
      return true;
    return false;
  }

  /**
   * Gets the car of this pair
   */
  public Expression car() {
    return car;
  }
  
  /**
   * Gets the cdr of this pair
   */
  public Expression cdr() {
    return cdr;
  }
    
  /**
   * Gets the Pair after this one
   * @return The list after this one
   */
  public Pair next() {
    // On a dotted pair the cast fails with a ClassCastException.
    return (Pair) cdr;
  }
  
  /**
   * Purpose:   evaluates parameters list of a closure
   * @param context The context to be used in the evaluation.
   * @return the evaluated arguments the this list
   * @exception ISLException
   */
  public Pair evalArguments(Context context) throws ISLException {
    // Works on a copy, so the cars of this list keep their unevaluated expressions and the list
    // can be evaluated again. Each copied car is replaced by its value until the empty list is
    // reached.
    Pair copy = this.copy();
    Pair entry = copy;
    while (!entry.isEmpty()) {
      entry.setCar(entry.car().eval(context));
      entry = entry.next();
    }
    return copy;
  }
 
  /**
   * Purpose: returns a fresh copy of this pair.
   * @return A copy of this pair.
   */
  public Pair copy() {
    if (isEmpty())
      return EMPTY_LIST;
    
    Pair copy = null, first = null;
    Expression entry = this.cdr;
    
    // New cells are allocated, but the car expressions are shared with this list, not copied.
    copy = new Pair(car, EMPTY_LIST);
    first = copy;
    while (entry != null) {
      // Each copied cell gets 1 + the length of the remaining source tail. For (1 2 3) the first
      // cell gets 1 + 2 = 3.
      copy.setLength(1 + entry.getLength());
      // A dotted tail is kept as the final cdr of the copy.
      if (!(entry instanceof Pair)) {
        copy.setCdr(entry);
        break;
      }
      if (((Pair) entry).isEmpty())
        break;
      
      copy.setCdr(new Pair((((Pair) entry).car()), EMPTY_LIST));
      copy = (Pair) copy.cdr();
      entry = ((Pair) entry).cdr();
    }
    return first;
  }

  private void setLength(int i) {
    length = i;
  }


  /**
   * Purpose:	Evaluates the current expression and it's return value
   * @param context The context to be used in the evaluation.
   * @return the value of the expression.
   * @exception ISLException
   */
  public Expression eval(Context context) 
    throws BadOperatorException, BadExpressionException, ISLException {
    return _eval(context, false);
  } 
    
  public Expression deferredEval(Context context) 
    throws BadOperatorException, BadExpressionException, ISLException {
    Debug.informStart(this,"dererredEval " + this.toString());
    Expression e = _eval(context, true);
    Debug.informEnd(this,"dererredEval " + this.toString());
    return e;
  } 
    
  private Expression _eval(Context context, boolean deferred) 
    throws BadOperatorException, BadExpressionException, ISLException {
    Debug.informStart(this,"_eval " + this.toString());
    
    // the empty list evaluates to itself
    if (isEmpty())
      return this;
    
    SpecialForm sf = null;
    try {
      // Special forms are matched before the car is evaluated. Their keyword is never looked up as
      // a variable, and their arguments are left to the form itself.
      sf = context.getSpecialFormTable().newInstance(this);
    } catch (ISLException e) {
      throw new ISLException("[PAIR-EVAL] Internal error related to " + 
                             "special form syntax->\n" + e.toString()); 
    } 

    if (sf != null) {
      Expression res = null;
      if (!deferred)
        res = sf.eval(context);
      else {
        // In deferred mode a tail expression is wrapped in a DeferredExpression for the caller to
        // evaluate later. A null tail means the form has none, so it is evaluated directly.
        res = sf.evalToTail(context);
        if (res == null) 
          res = sf.eval(context);
        else
          res = new DeferredExpression(res, context);
      }
      
      Debug.informEnd(this,"_eval " + this.toString());
      return res;
    }
    
    Expression evalCar = car.eval(context); // evaluate the first element

    if (evalCar instanceof Application) {
      Expression e;
      // Applications that are Synchronizers run while holding their monitor, so calls through the
      // same instance do not overlap.
      if (evalCar instanceof Synchronizer) { 
        // must be syncronus evaluation
        synchronized(evalCar) {
          e = apply((Application) evalCar, context, deferred);
        }
      }
      else
        e = apply((Application) evalCar, context, deferred);
      Debug.informEnd(this,"_eval " + this.toString());
      return e;
    }
    else
      throw new BadOperatorException();
  }

  private Expression apply(Application app, Context context, boolean deferred) 
    throws BadOperatorException, BadExpressionException, ISLException {
    Debug.informStart(this,"apply " + this.toString());
    
    // Arguments come from the cdr and are evaluated before the call. In non-deferred mode,
    // DeferredExpression results are evaluated until a plain value remains, so eval never returns
    // one.
    Expression res = app.apply(next().evalArguments(context));
    if (!deferred)
      while (res instanceof DeferredExpression) {
	res = res.eval(context); 
      }
    Debug.informEnd(this,"apply " + this.toString());
    return res;
  }

  /**
   * Purpose: Returns a Scheme-like textual representation of this pair.
   * Example: a list that has three elements - 1, 2, and 3 
   * is printed as (1 2 3)
   * @return The textual representation of the list
   */
  public String toString() {
    if (isEmpty())
      return "()";
    Expression next;
    StringBuffer sb = new StringBuffer("(");
    sb.append(car); // prints the car with it's toString method
    
    // goes over rest of list from here on
    next = this.cdr;
    // A non-Pair tail is printed after " . ", for example (1 . 2). An empty-list tail just closes
    // the list.
    while (next != null) {
      if  (!(next instanceof Pair)) { // found dotted pair
	sb.append(" . "); // print a dot before last element
	sb.append(next);
        break;
      }
      else if (((Pair) next).isEmpty())
        break;
      sb.append(" ");
      sb.append(((Pair) next).car());
      next = ((Pair) next).cdr();
    }
    sb.append(")");
    return sb.toString();
  }
}
