/*
 * Implements IF with two or three operands: a non-null predicate selects the consequent, otherwise
 * the alternative, and a null alternative yields the empty list.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;

/**
 * Class introducing special form IF
 */
public class If extends SpecialForm {


	public If(){
		super(2,3,ArgChecker.LIM_NUM_OF_ARGS);
	}

	/**
	 * Returns the chosen branch unevaluated, unlike eval, so the caller can evaluate it in tail
	 * position; only the predicate is evaluated here.
	 */
	public Expression evalToTail(Context c) throws ISLException {
		Expression predicate = argList.car();
		Expression action = argList.next().car();
		Expression otherAction = argList.next().next().car();
		if (!predicate.eval(c).isNull()) return action;
		else if (otherAction==null) return Pair.EMPTY_LIST;
		else return otherAction;
	}


	public Expression eval(Context c) throws ISLException {
		Expression predicate = argList.car();
		Expression action = argList.next().car();
		Expression otherAction = argList.next().next().car();
		if (!predicate.eval(c).isNull()) return action.eval(c);
		else if (otherAction==null) return Pair.EMPTY_LIST;
		else return otherAction.eval(c);
	}

}
