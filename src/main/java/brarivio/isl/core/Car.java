/*
 * Implements CAR as a one-argument primitive that returns the head of a pair.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;

public class Car extends PrimitiveProcedure {

	public Car() {
		super(1,ArgChecker.FIX_NUM_OF_ARGS);
	}

	protected Expression operate(Pair arguments) throws BadExpressionException {
		return ((Pair)arguments.car()).car();
	}

	/**
	 * Throws BadTypeOfArgumentsException for a non-pair instead of returning false, so operate
	 * only ever sees a Pair.
	 */
	protected boolean legalTypeOfArguments(Pair arguments) throws BadTypeOfArgumentsException {
		if (!(arguments.car() instanceof Pair)) throw new BadTypeOfArgumentsException();
		return true;
	}

}
