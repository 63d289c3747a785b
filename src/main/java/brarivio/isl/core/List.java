/*
 * Implements LIST as a variable-arity primitive that returns its already evaluated argument list
 * itself as the result.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;

/**
 * Class implementing procedure LIST
 */
public class List extends PrimitiveProcedure {

	public List(){
		super(0,ArgChecker.VAR_NUM_OF_ARGS);
	}

	protected Expression _apply(Pair arguments) throws BadExpressionException {
		return arguments;
	}

}
