/*
 * Implements a primitive that instantiates a Makable class and lets it initialize itself from
 * argument values. Built with no class, it reads the class name from a first string argument.
 * Built with a class, it passes every argument to initialize.
 */
package brarivio.isl.configuration;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.BadTypeOfArgumentsException;
import brarivio.isl.Expression;
import brarivio.isl.Makable;
import brarivio.isl.Pair;
import brarivio.isl.PrimitiveProcedure;
import brarivio.isl.core.StringExpression;

public class Make extends PrimitiveProcedure {

	/**
	 * Null selects the mode that takes the name from the first argument; only the one-argument
	 * constructor sets it.
	 */
	private Class theClass;

	public Make() {
		super(new ArgChecker(1,ArgChecker.VAR_NUM_OF_ARGS));
	}

	public Make(Class theClass) {
		super(new ArgChecker(0,ArgChecker.VAR_NUM_OF_ARGS));
		this.theClass = theClass;
	}

	protected Expression operate(Pair arguments) throws BadExpressionException {
		try {
			Makable value = (Makable)getTheClass(arguments).newInstance();
			// The arguments after the class name, or all of them for a fixed class, are passed to
			// initialize.
			value.initialize(theClass==null ? arguments.next() : arguments);
			return (Expression)value;
		}
		catch(Exception e) {
			// Every failure is reported as one BadExpressionException, such as an unknown name, a
			// non-string first argument, or a class that is not Makable or not an Expression,
			// since legalTypeOfArguments accepts everything.
			throw new BadExpressionException("can't instanciate class -> "+e);
		}
	}

	private Class getTheClass(Pair arguments) throws Exception {
		if (theClass==null) return Class.forName((String)((StringExpression)arguments.car()).getValue());
		else return theClass;
	}

	protected boolean legalTypeOfArguments(Pair arguments) throws BadTypeOfArgumentsException {
		return true;
	}
}
