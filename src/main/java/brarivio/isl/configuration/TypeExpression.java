/*
 * Wraps a Java class derived from Type so that scripts can create, test and describe values of it.
 */
package brarivio.isl.configuration;

import brarivio.isl.Describable;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.InternalException;
import brarivio.isl.Pair;

public class TypeExpression extends Expression implements Describable {

	protected Class typeClass;

	public TypeExpression(Class theClass) {
		super();
		typeClass = theClass;
	}

	/**
	 * Creates a value through the no-argument constructor, then lets it set itself from args; a
	 * class that is not a Type fails the cast below.
	 */
	public Expression makeValue(Pair args) {
		Expression value = null;
		try {
			value=(Expression)(typeClass.newInstance());
		}
		catch(Exception e) {
			throw new InternalException(typeClass.getName()+" - problem with class:"+e);
		}
		((Type)value).updateValue(args);
		return value;
	}

	public boolean isTypeOK(Expression value) {
		// Requires an exact class match, so an instance of a subclass of the type is rejected.
		if (typeClass==value.getClass()) return true;
		return false;
	}

	public String describe() throws ISLException {
		Type value = null;
		try {
			value=(Type)(typeClass.newInstance());
		}
		catch(Exception e) {
			throw new InternalException(typeClass.getName()+" - problem with class:"+e);
		}
		return value.describe();
	}
}
