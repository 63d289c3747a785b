/*
 * Implements COND: clauses of the form (predicate body...) are tried in order, and each body is
 * wrapped in a Sequence. The first clause whose head is the symbol else, or whose predicate
 * evaluates to non-null, has its body run. With no match the result is the empty list.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;
import brarivio.isl.Symbol;

/**
 * Class introducing special form COND
 */
public class Cond extends SpecialForm {

	public Cond(){
		super(1,1,ArgChecker.VAR_NUM_OF_ARGS);
	}

	/**
	 * Compared with equals against each clause head, so an else clause matches without being
	 * evaluated and ends the search.
	 */
	private Symbol elseClause = new Symbol("else");

	/**
	 * COND eval
	 */
	public Expression eval(Context c) throws ISLException {
		Expression predicate;
		try {
			for (Pair rest=argList;!rest.isEmpty();) {
				Pair clause = (Pair)rest.car();
				rest=rest.next();
				predicate = clause.car();
				Sequence theBody = new Sequence();
				theBody.setArgList(clause.next());
				if (elseClause.equals(predicate)) return theBody.eval(c);
				if (!predicate.eval(c).isNull()) return theBody.eval(c);
			}
			return Pair.EMPTY_LIST;
		}
		catch (Exception e) {
			// Every exception, including a clause that is not a pair and fails its cast, is
			// printed to standard error and replaced by an ISLException.
			System.err.println(e);
			throw new ISLException("COND error");
		}
	}

	/**
	 * COND eval to tail
	 */
	public Expression evalToTail(Context c) throws ISLException {
		Expression predicate;
		try {
			for (Pair rest=argList;!rest.isEmpty();) {
				Pair clause = (Pair)rest.car();
				rest=rest.next();
				predicate = clause.car();
				Sequence theBody = new Sequence();
				theBody.setArgList(clause.next());
				// Hands the chosen body to Sequence.evalToTail instead of evaluating it fully;
				// only predicates are evaluated here.
				if (elseClause.equals(predicate)) return theBody.evalToTail(c);
				if (!predicate.eval(c).isNull()) return theBody.evalToTail(c);
			}
			return Pair.EMPTY_LIST;
		}
		catch (Exception e) {
			System.err.println(e);
			throw new ISLException("COND error: \n"+e.toString());
		}
	}

}
