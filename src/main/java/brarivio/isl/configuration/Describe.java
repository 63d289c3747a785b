/*
 * Implements a one-argument primitive that returns the describe() text of its argument as a
 * StringExpression; legalTypeOfArguments admits only Describable values, so the cast in operate
 * holds.
 */
package brarivio.isl.configuration;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Describable;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.core.StringExpression;

public class Describe extends PrimitiveProcedure {

	public Describe() { super(1,ArgChecker.FIX_NUM_OF_ARGS); }

	protected Expression operate(Pair arguments) throws BadExpressionException {
		return new StringExpression(((Describable)arguments.car()).describe());
	}

	protected boolean legalTypeOfArguments(Pair arguments) {
		return (arguments.car() instanceof Describable);
	}

}
