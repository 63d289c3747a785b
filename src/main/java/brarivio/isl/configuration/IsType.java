/*
 * Implements a two-argument primitive that asks a TypeExpression whether the second argument's
 * class is exactly its type class, and returns the answer as a BooleanExpression.
 */
package brarivio.isl.configuration;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.core.BooleanExpression;

public class IsType extends PrimitiveProcedure {

	public IsType() {
		super(2,ArgChecker.FIX_NUM_OF_ARGS);
	}

	protected Expression operate(Pair arguments) throws BadExpressionException {
		return new BooleanExpression(((TypeExpression)arguments.car()).isTypeOK(arguments.next().car()));
	}

	/**
	 * Only the first argument is checked here; the value being tested may be any expression.
	 */
	protected boolean legalTypeOfArguments(Pair arguments) {
		return (arguments.car() instanceof TypeExpression);
	}

}
