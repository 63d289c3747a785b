/*
 * Computes the magnitude of a complex argument: eval evaluates the one argument, getValue unwraps
 * it, and the float from Complex.abs is wrapped as a FloatExpression.
 */
package brarivio.isl.extended;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.SpecialForm;

public class Abs extends SpecialForm {
	public Abs() {
		super(1,1,ArgChecker.FIX_NUM_OF_ARGS);
	}
	public Expression eval(Context context) throws ISLException {
		Complex c = getValue(argList.car().eval(context));
		return new FloatExpression(c.abs());
	}
	protected Complex getValue(Expression exp) {
		// Only complex expressions pass; a float or an integer argument raises a bad-type error.
		if (exp instanceof ComplexExpression)
			return (Complex)((ComplexExpression)exp).getValue();
		else
			throw new BadTypeOfArgumentsException();
	}
}
