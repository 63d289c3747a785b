/*
 * Returns the angle in degrees of a complex argument, as computed by Complex.angle and wrapped as
 * a FloatExpression, after the one argument is evaluated and unwrapped by getValue.
 */
package brarivio.isl.extended;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.SpecialForm;

public class Angle extends SpecialForm {
	public Angle() {
		super(1,1,ArgChecker.FIX_NUM_OF_ARGS);
	}
	public Expression eval(Context context) throws ISLException {
		Complex c = getValue(argList.car().eval(context));
		return new FloatExpression(c.angle());
	}
	protected Complex getValue(Expression exp) {
		// Plain numbers are not accepted, only complex expressions.
		if (exp instanceof ComplexExpression)
			return (Complex)((ComplexExpression)exp).getValue();
		else
			throw new BadTypeOfArgumentsException();
	}
}
