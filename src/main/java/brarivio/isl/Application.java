/*
 * Base class for callable procedures. Each call path first checks the argument count through
 * argChecker, then runs _apply, which subclasses override to do the work. argChecker must be set
 * by one of the argument-taking constructors before any call. instanceApply does the same on a
 * fresh object from newInstance.
 */
package brarivio.isl;

public abstract class Application extends Expression {
	protected ArgChecker argChecker;

	public Application() {
	}

	public Application(ArgChecker argChecker) {
		this.argChecker = argChecker;
	}

	public Application(int minNumOfArgs, int maxNumOfArgs, int varNumOfArgs) {
		argChecker = new ArgChecker(minNumOfArgs, maxNumOfArgs, varNumOfArgs);
	}

	public Application(int minNumOfArgs, int varNumOfArgs) {
		argChecker = new ArgChecker(minNumOfArgs, varNumOfArgs);
	}

	public Expression apply(Pair args) throws ISLException  {
		return actualApply(args);
	};
	protected Expression _apply(Pair args) throws ISLException  {
		return null;
	};  // does the actual "work"
	public Expression instanceApply(Pair args) throws ISLException  {
		// The cast requires the subclass to implement CloneableApplication; otherwise this throws
		// ClassCastException before any argument check.
		return ((CloneableApplication)this).newInstance().actualApply(args);
	};
	public Expression actualApply(Pair args) throws ISLException {
		argChecker.legalNumberOfArguments(args);
		return _apply(args);
	}
}
