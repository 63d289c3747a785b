package brarivio.isl;

/**
 * newInstance supplies the fresh object that each instanceApply call runs on.
 */
public interface CloneableApplication {
public CloneableApplication newInstance();

public Expression actualApply(Pair l) throws ISLException;
public Expression apply(Pair l) throws ISLException;
public Expression instanceApply(Pair l) throws ISLException;};
