/*
 * Self-evaluating boolean in which false is stored as the empty list, so false and () both test as
 * null and print alike, while true prints as #T.
 */
package brarivio.isl.core;

import brarivio.isl.Pair;
import brarivio.isl.SelfEvalExpression;

public class BooleanExpression extends SelfEvalExpression {

	public BooleanExpression(boolean boolValue) {
		if (boolValue) value = new Boolean(boolValue);
		else value = Pair.EMPTY_LIST;
	}

	public final static BooleanExpression TRUE = new BooleanExpression(true);  
	
	public String toString() {
		if (value.equals(Pair.EMPTY_LIST)) return Pair.EMPTY_LIST.toString();
		else return "#T";
	}

	public boolean isNull() {
		return value.equals(Pair.EMPTY_LIST);
	}

}
