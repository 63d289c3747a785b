/*
 * Base of all values. An expression evaluates to itself by default and prints as its class name.
 * It counts as null only when equal to Pair.EMPTY_LIST.
 */
package brarivio.isl;

import java.io.Serializable;

/**
 * Abstract class for all ISL Expressions.
 */
public abstract class Expression implements Serializable {

	/**
	 * getLength returns this; ArgChecker reads it from argument lists.
	 */
	protected int length;

	public Expression eval(Context c)
		throws BadExpressionException, ISLException {
		return this;
	}

	public String toString() {
		return "#<" + getClass() + ">";
	}

	public void write(ISLOutput ios) {
		ios.receiveOutput(toString());
	}

	public void writeln(ISLOutput ios) {
		write(ios);
		ios.receiveOutput("\n");
	}

	public int getLength() {
		return length;
	}
	public boolean isNull() {
		return this.equals(Pair.EMPTY_LIST);
	}
}
