/*
 * Binds an expression to the context captured when it was made. eval ignores the context passed in
 * and uses the captured one. Pairs go through deferredEval, and any other expression uses plain
 * eval. Debug marks the start and end.
 */
package brarivio.isl;

import brarivio.utils.debug.Debug;

public class DeferredExpression extends Expression {
	public Expression exp;
	public Context context;

	public DeferredExpression(Expression exp, Context context) {
		this.exp = exp;
		this.context = context;
	}

	public Expression eval(Context c) throws BadExpressionException, ISLException {

		Debug.informStart(this,"eval: " + exp.toString());
		Expression res = null;
		if (exp instanceof Pair) {
			res = ((Pair) exp).deferredEval(context);
		} else
			res = (exp.eval(context));
		Debug.informEnd(this,"eval: " + exp.toString());
		return res;
	}
}
