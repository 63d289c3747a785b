/*
 * Sums its arguments into a FloatExpression; only float values are accepted, so an integer
 * argument raises a bad-type error.
 */
package brarivio.isl.extended;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;

public class FloatPlus extends SpecialForm {
	public FloatPlus() {
		super(2,2,ArgChecker.VAR_NUM_OF_ARGS);
	}
	public Expression eval(Context context) throws ISLException {
		float x = 0;
		Expression v;
		Pair vals = argList;
		// Arguments are evaluated one at a time, so an error stops evaluation of the rest.
		while (!vals.isEmpty()) {
			v = vals.car().eval(context);
			if (v instanceof FloatExpression)
				x += ((FloatExpression)v).getFloatValue();
			else throw new BadTypeOfArgumentsException();
			vals=vals.next();
		}
		return new FloatExpression(x);
	}
}
