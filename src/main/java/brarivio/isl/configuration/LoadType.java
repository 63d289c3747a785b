/*
 * Implements a two-operand special form that binds a symbol to a TypeExpression for a Java class
 * named by a string. The class is instantiated once only to confirm that it extends Type. The
 * stored TypeExpression keeps the Class itself, so later values are built fresh from it.
 */
package brarivio.isl.configuration;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadNumberOfArgumentsException;
import brarivio.isl.BadSyntaxException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.InternalException;
import brarivio.isl.Pair;
import brarivio.isl.SpecialForm;
import brarivio.isl.Symbol;
import brarivio.isl.core.StringExpression;

public class LoadType extends SpecialForm {

	public LoadType() {
		super(2,2,ArgChecker.FIX_NUM_OF_ARGS);
	}

	public void setArgList(Pair argList) throws BadNumberOfArgumentsException, BadSyntaxException {
		super.setArgList(argList);
		if (!(this.argList.car() instanceof Symbol) ||
			!(this.argList.next().car() instanceof StringExpression)) {
			throw new BadSyntaxException("Invalid identifier");
		}
	}

	public Expression eval(Context context) throws ISLException {
		String className = ((StringExpression)argList.next().car()).toString();
		Symbol symbol = (Symbol)argList.car();
		Class classVal=null;
		Object objectVal=null;
		try {
			classVal = Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new InternalException(className+" - class not found.");
		}
		try {
			// Needs a public no-argument constructor; any failure here surfaces as an
			// InternalException naming the class.
			objectVal = classVal.newInstance();
		}
		catch(Exception e) {
			throw new InternalException(className+" - problem with class:"+e);
		}
		if (!(objectVal instanceof Type)) {
			throw new InternalException(className+" - must be derived from Type");
		}
		context.define(symbol,new TypeExpression(classVal));
		return symbol;
	}
}
