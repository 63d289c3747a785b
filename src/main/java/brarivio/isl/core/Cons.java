/*
 * Implements CONS as a two-argument primitive that builds a new Pair with the first argument as
 * its car and the second as its cdr.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;

/**
 * Class introducing procedure CONS
 */
public class Cons extends PrimitiveProcedure {

	public Cons() {
		super(2,ArgChecker.FIX_NUM_OF_ARGS);
	}

	protected Expression _apply(Pair arguments) throws BadExpressionException {
		return new Pair(arguments.car(),arguments.next().car());
	}
	
}
