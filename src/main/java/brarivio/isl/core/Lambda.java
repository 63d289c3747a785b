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
 * Class implementing special form LAMBDA
 */
public class Lambda extends SpecialForm {

	public Lambda() {
		super(2,2,ArgChecker.VAR_NUM_OF_ARGS);
	}

	/**
	 * The first argument must be a list of symbols, optionally dotted as in (x y . rest); define's
	 * (() . rest) takes all the arguments as rest.
	 */
	public void setArgList(Pair args) throws BadNumberOfArgumentsException, BadSyntaxException {
		super.setArgList(args);
		if (!(argList.car() instanceof Pair)) throw new BadSyntaxException("Invalid parameter list");
		Pair list = (Pair)argList.car();
		while (!list.isEmpty()) {
			Expression e = list.car();
			if (!(e instanceof Symbol) && !(list.isDotted() && e.isNull())) throw new BadSyntaxException("Invalid parameter for LAMBDA: "+e);
			// A dotted tail names the rest parameter and ends the scan. That tail must also be a
			// symbol.
			if (list.isDotted()) {
				e = list.cdr();
				if (!(e instanceof Symbol)) throw new BadSyntaxException("Invalid optional parameter for LAMBDA: "+e);
				else break;
			}
			else list = list.next();
		}
	}

	public Expression eval(Context context) throws ISLException {
		// The procedure keeps the context it was created in, not the one it is later called from.
		return new Procedure((Pair)argList.car(),argList.next(),context);
	}

}
