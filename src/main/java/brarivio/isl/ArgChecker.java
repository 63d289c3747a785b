/*
 * Checks how many arguments a procedure receives, and throws BadNumberOfArgumentsException when
 * the count is wrong. The mode in varNumOfArgs selects an exact count, a minimum, or a min–max
 * range. getNumOfArgsTag tells whether a parameter list ends in a rest symbol.
 */
package brarivio.isl;

import java.io.Serializable;

public class ArgChecker implements Serializable {

    protected int minNumOfArgs;
    protected int maxNumOfArgs;
    protected int varNumOfArgs = 0;

    public static final int VAR_NUM_OF_ARGS = 1;
    public static final int FIX_NUM_OF_ARGS = 0;
    public static final int LIM_NUM_OF_ARGS = 2;

    public ArgChecker(int min, int max, int var) {
	minNumOfArgs = min;
	maxNumOfArgs = max;
	varNumOfArgs = var;
    }
    /**
     * maxNumOfArgs stays 0 here, so this form only fits the fixed or variable modes.
     */
    public ArgChecker(int min, int var) {
	minNumOfArgs = min;
	varNumOfArgs = var;
    }

    public void legalNumberOfArguments(Pair args) throws
	BadNumberOfArgumentsException {
	    boolean legal = false;
	    int length = args.getLength();

	    switch  (varNumOfArgs) {

	    case FIX_NUM_OF_ARGS:
		legal =  (length ==  minNumOfArgs);
		break;
	    case VAR_NUM_OF_ARGS:
		legal =  (length >= minNumOfArgs);
		break;
	    case LIM_NUM_OF_ARGS:
		legal =  ((length >= minNumOfArgs) &&
			  (length <= maxNumOfArgs));
		break;
	    // An unknown mode leaves legal false, so every call throws.
	    default:
		break;
	    }
	    if (!legal) throw new BadNumberOfArgumentsException();
	}

    /**
     * Walks to the last pair. For (a b . rest) it stops at (b . rest), whose cdr is a Symbol, so
     * it returns VAR. Empty or proper lists give FIX.
     */
    public static int getNumOfArgsTag(Pair parameters) {
	if (!parameters.isEmpty()) {
	    Pair curr = parameters;
	    while ((curr.cdr() instanceof Pair) &&
		   !curr.next().isEmpty())
		curr = (Pair)curr.next();
	    if (!(curr.cdr() instanceof Pair))
		return VAR_NUM_OF_ARGS;
	}
	return FIX_NUM_OF_ARGS;
    }
}
