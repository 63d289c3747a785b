/*
 * Implements LET by turning ((name value)...) body into a call to a new Procedure over the names,
 * applied to the value expressions and evaluated in the current context.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;

/**
 * Class introducing special form LET
 */
public class Let extends SpecialForm {

	public Let(){
		super(2,2,ArgChecker.VAR_NUM_OF_ARGS);
	}

	public Expression eval(Context context) throws ISLException {
		Pair args =(Pair)argList.car();
		Pair params=Pair.EMPTY_LIST;
		Pair values=Pair.EMPTY_LIST;
		Pair body = argList.next();
		while (!args.isEmpty()) {
			if (!(args.car() instanceof Pair)) throw new ISLException("Bad LET parameter");
			Pair arg = (Pair)args.car();
			args= args.next();
			// Names and values are both prepended, so both lists come out reversed but stay
			// paired: ((a 1) (b 2)) gives (b a) and (2 1).
			params= new Pair(arg.car(),params);
			values= new Pair(arg.next().car(),values);
		}
		Procedure exp = new Procedure(params,body,context);
		Pair procExp = new Pair(exp,values);
		return procExp.eval(context);
	}

}
