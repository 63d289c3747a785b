package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;

/**
 * Abstract class which defines basic  
 * functionality of a PrimitiveProcedure which needs
 * to check whether arguments are Integer 
 */
abstract class ArithmeticProcedure extends PrimitiveProcedure {

	ArithmeticProcedure(int minArgs, int varNumOfArgs){
		super(minArgs, varNumOfArgs);
	}

	/**
	 * ArithmeticProcedure constructor 
	 */
	ArithmeticProcedure() {
		super(0,ArgChecker.VAR_NUM_OF_ARGS);
	}

	/**
	 * This two-argument overload always returns null.
	 */
	protected Expression operate(Pair arguments, Context context) throws BadExpressionException {
		return null;
	}

	/**
	 * Every argument must be an IntegerExpression. An empty argument list passes.
	 */
	protected boolean legalTypeOfArguments(Pair arguments) {
		for (Pair rest=arguments;!rest.isEmpty();rest=rest.next()) {
			if (!(rest.car() instanceof IntegerExpression)) return false;
		}
		return true;
	}

}
