/*
 * Implements a primitive whose first argument must be a TypeExpression; it builds a new value of
 * that type and hands the remaining arguments to the value's updateValue.
 */
package brarivio.isl.configuration;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;

public class New extends PrimitiveProcedure {

	public New() {
		super(1,ArgChecker.VAR_NUM_OF_ARGS);
	}

	protected Expression operate(Pair arguments) throws BadExpressionException {
		return ((TypeExpression)arguments.car()).makeValue(arguments.next());
	}

	protected boolean legalTypeOfArguments(Pair arguments) {
		return (arguments.car() instanceof TypeExpression);
	}

}
