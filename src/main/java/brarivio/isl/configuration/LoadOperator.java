/*
 * Implements a two-operand special form that loads a Java class by name and installs it as an
 * operator under a symbol. setArgList checks that the operands are a symbol and a string. eval
 * then loads the class, builds one instance through its no-argument constructor, and uses the
 * instance's kind to decide how to install it. A SpecialForm is registered by class name in the
 * context's special form table, while an Application instance is bound to the symbol as a value.
 */
package brarivio.isl.configuration;

import brarivio.isl.Application;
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

public class LoadOperator extends SpecialForm {

	public LoadOperator() {
		super(2,2,ArgChecker.FIX_NUM_OF_ARGS);
	}

	public void setArgList(Pair argList) throws BadNumberOfArgumentsException, BadSyntaxException {
		// The inherited count check runs first, so the symbol and string tests below only inspect
		// an argument list that passed it.
		super.setArgList(argList);
		if (!(this.argList.car() instanceof Symbol) ||
			!(this.argList.next().car() instanceof StringExpression)) {
			throw new BadSyntaxException("Invalid identifier");
		}
	}

	public Expression eval(Context context) throws ISLException {
		Symbol identifier = (Symbol)argList.car();
		String className = ((StringExpression)argList.next().car()).toString();
		Class classVal=null;
		Object objectVal=null;
		try {
			classVal = Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			throw new InternalException(className+" - class not found.");
		}
		try {
			objectVal = classVal.newInstance();
		}
		catch(Exception e) {
			throw new InternalException(className+" - problem with class:"+e);
		}
		// A special form is stored by class name, not as this instance; here the instance only
		// serves to test the kind.
		if (objectVal instanceof SpecialForm) {
			try {
				context.getSpecialFormTable().add(identifier.toString(),className);
			}
			catch(Exception e) {
				throw new InternalException(className+" - can not be installed.");
			}
		}
		else {
			if (objectVal instanceof Application) {
				context.define(identifier,(Expression)objectVal);
			}
			else {
				throw new InternalException(className+" - must be derived from SpecialForm or Application");
			}
		}
		return argList.car();
	}
}
