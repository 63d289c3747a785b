/*
 * Wraps a float as an interpreter type, with equality on the float value and an updateValue path
 * that builds the value as the quotient of two integer arguments.
 */
package brarivio.isl.extended;

import brarivio.isl.BadSyntaxException;
import brarivio.isl.Pair;
import brarivio.isl.configuration.Type;
import brarivio.isl.core.IntegerExpression;

public class FloatExpression extends Type {
	public FloatExpression() {}
	public FloatExpression(float f) {
		super(new Float(f));
	}
	public boolean equals(Object o) {
		if (!(o instanceof FloatExpression))
			return false;
		else if (getFloatValue() == ((FloatExpression)o).getFloatValue())
			return true;
		else return false;
	}
	public float getFloatValue() {
        	return ((Float)value).floatValue();
    	}
    	public String toString() {
        	return ((Float)value).toString();
    	}
    	public void updateValue(Pair args) {
        	int x=0, y=0;
        	int i = 0 ;
        	Pair temp = args;
        	// Counts leading integer arguments, stopping after two, so the list passes only if it
        	// has exactly two elements and both are integers.
        	while (!temp.isEmpty() && temp.car() instanceof IntegerExpression && i < 2) {
            		temp = temp.next();
            		i++;
        	}
        	if (temp.isEmpty() && i == 2) {
            		x = ((IntegerExpression)args.car()).getIntValue();
            		y = ((IntegerExpression)args.next().car()).getIntValue();
    			// Divides in float, e.g. 1 and 4 give 0.25 rather than 0; a zero divisor gives
    			// infinity or NaN, not an error.
    			value = new Float((float)x/(float)y);
        	} else {
			throw new BadSyntaxException("number or type of arguments error trying to make a new value");
		}
	}
	public String describe() {
		return "floating point type.\nconstructor receives two integers a & b,\n and returns a/b";
	}
}
