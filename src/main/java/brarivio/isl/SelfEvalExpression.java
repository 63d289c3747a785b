/*
 * Wraps a fixed value: toString and write both print the value's own toString, and getValue hands
 * back the same object.
 */
package brarivio.isl;

/**
 * Self-Evaluating expressions (like integers and strings).
 */
public abstract class SelfEvalExpression extends Expression {
  
  protected Object value;

  protected SelfEvalExpression() {
  }

  public SelfEvalExpression(Object value) {
    this.value = value;
  }

  public void write(ISLOutput o) {
    o.receiveOutput(toString());
  }

  public String toString() {
    return value.toString();
  }
  
  public Object getValue() {
    return(value);
  }
}
