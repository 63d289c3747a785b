/*
 * Adds its arguments, with the result type chosen from what they evaluate to: integers alone give
 * an integer sum, any float among numbers gives a float sum, and strings alone are concatenated.
 * eval first evaluates the whole list through evalArgs, then scans it to record which kinds occur
 * before dispatching to one of the three adders, so each adder can cast without further checks.
 */
package brarivio.isl.extended;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;
import brarivio.isl.core.IntegerExpression;
import brarivio.isl.core.StringExpression;

public class ExtendedPlus extends SpecialForm {
	public ExtendedPlus() {
		super(1,1,ArgChecker.VAR_NUM_OF_ARGS);
	}
	/**
	 * Evaluates the arguments in order into a new list of results, recursing once per argument.
	 */
	protected Pair evalArgs(Pair args, Context context) {
		if (args.isEmpty())
			return Pair.EMPTY_LIST;
		else
			return new Pair(args.car().eval(context),evalArgs(args.next(), context));
	}
	public Expression eval(Context context) throws ISLException {
		Pair vals = evalArgs(argList,context);
		boolean hasString, hasInt, hasFloat;
		hasString = hasInt = hasFloat = false;
		// note which of floats, integers & strings occur
		for (Pair temp = vals; !temp.isEmpty(); temp = temp.next()) {
			Expression e = temp.car();
			if (e instanceof StringExpression) hasString = true;
			else if (e instanceof FloatExpression) hasFloat = true;
			else if (e instanceof IntegerExpression) hasInt = true;
			else throw new BadTypeOfArgumentsException();
		}
		// Accepts numbers or strings but not a mix of both, and also rejects an empty list, since
		// then no flag is set.
		if ((hasInt | hasFloat) ^ hasString) {
			// Any float makes the whole sum a float, so floats must be checked before integers.
			if (hasFloat)	return addFloat(vals);
			else if (hasInt) return addInt(vals);
			else return addString(vals);
		} else throw new BadTypeOfArgumentsException();
	}

	protected IntegerExpression addInt(Pair args) {
		int sum = 0;
		for (; !args.isEmpty(); args = args.next())
			sum += ((IntegerExpression)args.car()).getIntValue();
		return new IntegerExpression(sum);
	}
	protected FloatExpression addFloat(Pair args) {
		float sum = 0;
		for (; !args.isEmpty(); args = args.next()) {
			// Integers are widened to float, e.g. 1 and 2.5 sum to 3.5.
			if(args.car() instanceof FloatExpression)
				sum += ((FloatExpression)args.car()).getFloatValue();
			else
				sum += ((float)((IntegerExpression)args.car()).getIntValue());
		}
		return new FloatExpression(sum);
	}
	protected StringExpression addString(Pair args) {
		String sum = "";
		for (; !args.isEmpty(); args = args.next())
			sum += args.car().toString();
		return new StringExpression(sum);
	}
}
