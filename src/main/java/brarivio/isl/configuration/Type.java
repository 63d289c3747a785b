/*
 * Base for configuration value types: self-evaluating expressions that set themselves from an
 * argument list and describe themselves. They are created reflectively, so subclasses need a
 * public no-argument constructor.
 */
package brarivio.isl.configuration;

import brarivio.isl.Describable;
import brarivio.isl.ISLException;
import brarivio.isl.Pair;
import brarivio.isl.SelfEvalExpression;

import java.io.Serializable;

public abstract class Type extends SelfEvalExpression implements Describable, Serializable {

	public Type() {}
	public Type(Object value) {super(value);}

	public abstract void updateValue(Pair args) throws ISLException;

	public abstract String describe();

}
