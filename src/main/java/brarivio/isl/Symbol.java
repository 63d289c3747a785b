package brarivio.isl;

/**
 * A class representing an ISL symbol.
 * @see Expression
 */
public class Symbol extends Expression {
  
  private String value;
  
  public int hashCode() {
    return value.hashCode();
  }
  
  public Symbol() { }

  public Symbol(String name) {
    // Names are stored upper-cased, so hashCode agrees with the case-insensitive equals. A null
    // name throws NullPointerException.
    value = name.toUpperCase();
  }

  /**
   * evaluates the symbol in a given context
   * @param context The context used to retrieve the value of the symbol
   * @return The expression that was bond to this name
   **/
  public Expression eval(Context context) throws BadSymbolException {
    // An unbound name raises BadSymbolException with the name instead of returning null.
    Expression expression = context.lookup(this);
    if (expression == null)
      throw new BadSymbolException(value);
    return expression;
  }

  /**
   * return the name that is represented by this symbol
   * @return A string of the name of this symbol.
   */
  public String name() {
    return value;
  }
  
  /**
   * returns a string representation of the symbol
   * @return The symbol as a string.
   **/
  public String toString() {
    return value;
  }
  
  public boolean equals(String s) {
    return value.equalsIgnoreCase(s);
  }
  
  public boolean equals(Symbol s) {
    return value.equalsIgnoreCase(s.name());
  }
  
  /**
   * Only Symbols compare equal here. A String argument typed as Object returns false, so table
   * lookups match Symbol keys only.
   */
  public boolean equals(Object o) {
    if (o instanceof Symbol)
      return equals((Symbol)o);
    else return false;
  }
  }
