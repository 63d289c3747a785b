/*
 * Implements EQUAL? by calling equals on the first argument with the second, so IntegerExpressions
 * compare by value; the result is a BooleanExpression.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;

/**
 * Class implementing procedure EQUAL?
 */
public class Equal extends PrimitiveProcedure {

	public Equal() {
		super(2,ArgChecker.FIX_NUM_OF_ARGS);
	}

	protected Expression _apply(Pair arguments) throws BadExpressionException {
		boolean boolVal = arguments.car().equals(arguments.next().car());
		return new BooleanExpression(boolVal);
	}

}
