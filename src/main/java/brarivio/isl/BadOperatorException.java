/*
 * Evaluation error for operators, adding nothing to BadExpressionException.
 */
package brarivio.isl;

public class BadOperatorException extends BadExpressionException {

}
