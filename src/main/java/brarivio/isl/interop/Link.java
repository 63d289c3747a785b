/*
 * Primitive that takes a Linkable and three strings (selector, target site, target presence) and
 * returns the Ioo produced by Linkable.link. The type check tests the four positions in order, and
 * the constructor fixes the count at exactly four.
 */
package brarivio.isl.interop;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.core.StringExpression;

public class Link extends PrimitiveProcedure
{
    protected boolean legalTypeOfArguments(Pair args)
    {
	if (args.car() instanceof Linkable &&
	    args.next().car() instanceof StringExpression &&
	    args.next().next().car() instanceof StringExpression &&
	    args.next().next().next().car() instanceof StringExpression)
	    return true;
	else
	    return false;
    }

    protected Expression operate(Pair args)
	throws BadExpressionException
    {
	try {
	    Linkable target = (Linkable)args.car();
	    args = args.next();
	    String selector = (String)((StringExpression)args.car()).getValue();
	    args = args.next();
	    String targetSite = (String)((StringExpression)args.car()).getValue();
        args = args.next();
	    String targetPresence = (String)((StringExpression)args.car()).getValue();
		
	    return target.link(selector, targetSite, targetPresence);

	} catch(Exception e) {
	    // Any failure, whether a cast or the link itself, is reported with this one message and
	    // without its cause.
	    throw new BadExpressionException("Can't link");
	}
    }

    public Link()
    {
	super(4, ArgChecker.FIX_NUM_OF_ARGS);
    }
}
