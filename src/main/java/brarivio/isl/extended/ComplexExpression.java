/*
 * Wraps a Complex value as an interpreter type, built either directly from two floats or through
 * updateValue from a two-element argument list whose elements may be integer or float expressions,
 * converted by getFloat.
 */
package brarivio.isl.extended;

import brarivio.isl.BadNumberOfArgumentsException;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.configuration.Type;
import brarivio.isl.core.IntegerExpression;

public class ComplexExpression extends Type {

	public ComplexExpression() {}
	public ComplexExpression(float x, float y) {
		super(new Complex(x,y));
	}
	/**
	 * Two complex expressions are equal when their Complex values match exactly in both parts.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ComplexExpression))
			return false;
		else return getValue().equals(((ComplexExpression)o).getValue());
	}
	public String toString() {
		return getValue().toString();
	}
	public void updateValue(Pair args) throws ISLException {
		// Exactly two arguments are required; the first becomes the real part and the second the
		// imaginary part, e.g. 3 and 2.5 give 3.0+2.5j.
		if (args.getLength() == 2) {
			value = new Complex(getFloat(args.car()),getFloat(args.next().car()));
		} else
			throw new BadNumberOfArgumentsException();
	}
	protected float getFloat(Expression n) {
		if (n instanceof IntegerExpression)
			return (float)((IntegerExpression)n).getIntValue();
		else if (n instanceof FloatExpression)
			return ((FloatExpression)n).getFloatValue();
		else
			throw new BadTypeOfArgumentsException();
	}
	public String describe() {
		return "complex type.\nconstructor receives two integers x & y,\nwhich are the real and imaginary of the complex number";
	}
}
