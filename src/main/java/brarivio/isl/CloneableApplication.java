/*
 * Procedures that can create fresh copies of themselves, so instanceApply runs each call on a new
 * object.
 */
package brarivio.isl;

public interface CloneableApplication {
public CloneableApplication newInstance();

public Expression actualApply(Pair args) throws ISLException;
public Expression apply(Pair args) throws ISLException;
public Expression instanceApply(Pair args) throws ISLException;};
