/*
 * Implements DEFINE in two shapes. (define name expr) binds name to the evaluated expr. (define
 * (name params...) body...) builds a LAMBDA from the parameters and body, then binds the resulting
 * procedure. Either way the name is returned.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadNumberOfArgumentsException;
import brarivio.isl.BadSyntaxException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;
import brarivio.isl.Symbol;

/**
 * Class implementing special form DEFINE
 */
public class Define extends SpecialForm {

	public Define(){
		super(2,2,ArgChecker.VAR_NUM_OF_ARGS);
	}

	public void setArgList(Pair argList) throws BadNumberOfArgumentsException, BadSyntaxException {
		// A symbol head narrows the check to exactly two operands; the procedure shape keeps the
		// variable-count checker, so its body may hold several expressions.
		if (argList.car() instanceof Symbol) argChecker = new ArgChecker(2,2,ArgChecker.FIX_NUM_OF_ARGS);
		argChecker.legalNumberOfArguments(argList);
 		this.argList=argList;
	}

	public Expression eval(Context context) throws ISLException {
		Symbol identifier; Expression initialization;
		if (argList.car() instanceof Symbol) {
			identifier = (Symbol)argList.car();
			initialization = argList.next().car().eval(context);
		}
		else {
			if (argList.car() instanceof Pair) {
				Pair pairId = (Pair)argList.car();
				if (!pairId.isEmpty() && (pairId.car() instanceof Symbol)) {
					Lambda lambda = new Lambda();
					identifier = (Symbol)pairId.car();
					// For (f a b) the parameter list (a b) passes unchanged. For (f . rest) the
					// cdr is a bare symbol, so it becomes (() . rest), which Lambda reads as all
					// arguments collected into rest.
					if (pairId.cdr() instanceof Pair) lambda.setArgList(new Pair(pairId.next(),argList.next()));
					else lambda.setArgList(new Pair(new Pair(Pair.EMPTY_LIST, pairId.cdr()),argList.next()));
					initialization = lambda.eval(context);
				}
				else throw new BadSyntaxException("illegal use of define special form");
			}
			else throw new BadSyntaxException("illegal use of define special form");
		}
		context.define(identifier,initialization);
		return identifier;
	}
}
