/*
 * Self-evaluating wrapper around an int. Two IntegerExpressions are equal when their int values
 * match, and printing gives the plain decimal form.
 */
package brarivio.isl.core;

import brarivio.isl.SelfEvalExpression;

public class IntegerExpression extends SelfEvalExpression {

	public IntegerExpression(int intVal) {
		super(new Integer(intVal));
	}

	public boolean equals(Object o) {
		if (!(o instanceof IntegerExpression)) return false;
		if (getIntValue() != ((IntegerExpression)o).getIntValue()) return false;
		return true;
	}

	public int getIntValue() {
		return ((Integer)value).intValue();
	}

	public String toString() {
		return ((Integer)value).toString();
	}

}
