package brarivio.isl;

/**
 * Unspecified represents expressions that ISL will not respond to
 * (such as value of an expression (set x 5)
 * This is a singleton class and should be used to
 * recognize Unspecified expressions
 */
public final class Unspecified extends Expression {
  
  /**
   * The singleton instance
   */
  public static final Unspecified UNSPECIFIED = new Unspecified();

  // no one of the outside world can create new instances of this class
  // so he can get the final read only  public var UNSPECIFIED that is
  // static
  private Unspecified() { }
  
  /**
   * Since unspecified expressions does not have any value, nothing
   * is printed when write is called
   * @param out
   */
  public void write(ISLOutput out) {
  }
  
  /**
   * Returns the singleton itself. The private constructor keeps UNSPECIFIED the only instance, so
   * identity comparison is enough.
   */
  public Object getValue() { 
    return this; 
  }
}
