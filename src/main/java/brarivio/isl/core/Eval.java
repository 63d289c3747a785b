/*
 * Implements EVAL as a special form. The first operand is evaluated to obtain an expression, and
 * that expression is evaluated again, either in the current context or in the context that the
 * optional second operand evaluates to.
 */
package brarivio.isl.core;

import brarivio.isl.ArgChecker;
import brarivio.isl.BadExpressionException;
import brarivio.isl.Context;
import brarivio.isl.Expression;
import brarivio.isl.ISLException;
import brarivio.isl.SpecialForm;

public class Eval extends SpecialForm {

	private Context context;
	
	public Eval(){
		super(new ArgChecker(1,2,ArgChecker.VAR_NUM_OF_ARGS));
	}

	private Eval(Context c){
		this();
		context = c;
	}
	
	public Expression eval(Context context) throws BadExpressionException, ISLException {
		try {
			Expression expression = argList.car().eval(context);
			Context theContext = context;
			if (argList.getLength() > 1) theContext = (Context)argList.next().car().eval(context);
			return expression.eval(theContext);
		}
		catch(Exception e) {
			// Any failure becomes a BadExpressionException carrying the original exception's text,
			// including a second operand that is not a Context.
			throw new BadExpressionException(e.toString());
		}
	}
}
