package brarivio.isl.core;

import brarivio.isl.Application;
import brarivio.isl.ArgChecker;
import brarivio.isl.CloneableApplication;
import brarivio.isl.Context;
import brarivio.isl.DeferredExpression;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.InternalException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;

public class Procedure extends Application
                       implements CloneableApplication {
  private Pair parameters = Pair.EMPTY_LIST; // Sequence of parameter names
  private Context context; // The Context where the procedure was defined
  private Pair bodyContent = Pair.EMPTY_LIST; // body expression (s)
  private Sequence body = new Sequence(); // Procedure body. Simplifies evaluation

  private Procedure() {
  }

  public Procedure(Pair parameters,
                   Pair bodyCont,
                   Context context )  throws InternalException
  {
    // The arity and its tag come from the parameter list itself.
    super(parameters.getParametersLength(),
          ArgChecker.getNumOfArgsTag(parameters));

    try
    {
      this.parameters = parameters;
      this.context = context;
      this.bodyContent = bodyCont;
      body.setArgList(bodyContent);
      }
    catch (Exception e)
    {
      throw new InternalException(
                                "Problem with procedure declaration");
    }
  }

  protected Expression _apply(Pair args) throws ISLException
  {
    // Parameters are bound to the arguments in a new frame whose parent is the defining context,
    // not the caller's.
    Context c = new Context(parameters, args,
                                      context);

    // evaluate procedure body to tail. If answer is not a Pair
    // it is the result value

    Expression res = body.evalToTail(c);

    // keep reducing special forms in tail position
    while (res instanceof SpecialForm)
    {
      // A null from evalToTail ends reduction, and the special form itself is evaluated below.
      Expression tail;
      tail = ((SpecialForm)res).evalToTail(c);
      if (tail == null)
        break;
      res = tail;
      }

    // An atom or the empty list is evaluated now. A non-empty pair is a call in tail position,
    // returned unevaluated with its context as a DeferredExpression.
    if (!(res instanceof Pair) ||
        (res.isNull())) {  // done, return actual value
      return res.eval(c);
    } else {                  // another procedure to invoke
      return new DeferredExpression(res, c);
    }
  }

  public CloneableApplication newInstance() {
    try {
      // Parameters are copied, while the body and defining context are shared. On failure the
      // error is printed and null is returned.
      return new Procedure(parameters.copy(), bodyContent, context);
    } catch (Exception e) {
      System.err.println(e);
    }

    return null;
  }

  public Expression apply(Pair args) throws ISLException {
    return instanceApply(args);
  }
}
