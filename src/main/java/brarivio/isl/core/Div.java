/*
 * Implements integer division. With two or more arguments the first is divided by each later one
 * in turn: 20 2 3 gives 20/2=10, then 10/3=3. A lone x gives 1/x, and no arguments give 1.
 */
package brarivio.isl.core;

import brarivio.isl.BadExpressionException;
import brarivio.isl.Expression;
import brarivio.isl.Pair;

public class Div extends ArithmeticProcedure {

	protected Expression operate(Pair arguments) throws BadExpressionException {
		Pair rest = arguments;
		int value;
		if (arguments.getLength() > 1) {
			value = ((IntegerExpression)rest.car()).getIntValue();
			rest = rest.next();
		}
		else {
			value = 1;
		}
		while (!rest.isEmpty()) {
			value= value / ((IntegerExpression)rest.car()).getIntValue();
			rest = rest.next();
		}
		return new IntegerExpression(value);
	}
}
