/*
 * Converts a float argument to an integer expression by dropping its fractional part; any other
 * type is rejected.
 */
package brarivio.isl.extended;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.SpecialForm;
import brarivio.isl.core.IntegerExpression;

public class Trunc extends SpecialForm {
	public Trunc() {
		super(1,1,ArgChecker.FIX_NUM_OF_ARGS);
	}
	public Expression eval(Context context) throws ISLException {
		Expression e = argList.car().eval(context);
		if (e instanceof FloatExpression)
			return new IntegerExpression((int)((FloatExpression)e).getFloatValue());
		else
			throw new BadTypeOfArgumentsException();
	}
}
