/*
 * Implements AND as a special form. Operands are evaluated left to right, and the first null
 * (false) result stops evaluation and yields the empty list. Otherwise the last value is returned,
 * or TRUE when there are no operands.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;

public class And extends SpecialForm {

	public And() {
		super(new ArgChecker(0,ArgChecker.VAR_NUM_OF_ARGS));
	}

	public Expression eval(Context context) throws ISLException {
		Expression value = BooleanExpression.TRUE;
		while (!argList.isEmpty()) {
			value=argList.car().eval(context);
			if (value.isNull()) return Pair.EMPTY_LIST;
			argList=argList.next();
		}
		return value;
	}
}
