package brarivio.isl.interop;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.core.StringExpression;

/**
 * Procedure for invoking a method on an Invokable object.
 * The first argument is the target object.
 * The second argument is the selector string.
 * The rest of the arguments are the arguments to the method.
 */
public class Invoke extends PrimitiveProcedure
{
    /**
     * Only the first two arguments are type-checked; whatever follows is passed to the method as
     * given.
     */
    protected boolean legalTypeOfArguments(Pair args)
    {
	if (args.car() instanceof Invokable &&
	    args.next().car() instanceof StringExpression)
	    return true;
	else
	    return false;
    }

    protected Expression operate(Pair args)
	throws BadExpressionException
    {
	try {
	    Invokable target = (Invokable)args.car();

	    args = args.next();
	    String selector = ((StringExpression)args.car()).toString();

	    // What remains after the target and selector becomes the method's argument list, which may
	    // be empty.
	    args = args.next();

	    return target.invoke(selector, args);
	    
	} catch(Exception e) {
	    // Any failure, including a bad cast, is reported as a bad expression carrying the cause's
	    // message.
	    throw new BadExpressionException("Can't invoke - "+e.getMessage());
	}
    }


    public Invoke()
    {
	// The target and the selector, then any number of method arguments.
	super(2, ArgChecker.VAR_NUM_OF_ARGS);
    }
}
