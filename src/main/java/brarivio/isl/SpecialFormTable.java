package brarivio.isl;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * SpecialFormTable Represents a collection of all special forms
 * and their associated class that were registered so far.
 * Classes are given by the fully qualified name of the appropriate
 * special form.
 */
public class SpecialFormTable implements Serializable {

  /**
   * Maps keyword Symbols to SpecialForm classes. Symbols are upper-cased when built, so "if" and
   * "IF" are the same key.
   */
  private Hashtable specialForms = new Hashtable();

  /**
   * Adds a new special form to this table.
   * @param keyword the symbol of this special form (e.g. if).
   * @param classFullName The fully qualified name of the
   * class that is derived from SpecialForm that should
   * be invoked when the keyword is used.
   * @exception brarivio.isl.InternalException if the class cannot be
   * instantiated, is not a SpecialForm, or the keyword already exists
   * @exception java.lang.ClassNotFoundException
   */
  public synchronized void add(String keyword, String classFullName) 
    throws InternalException, ClassNotFoundException {
      // ClassNotFoundException passes through unwrapped. The test instance needs an accessible
      // no-argument constructor and is only used for the type check.
      Class sclass = Class.forName(classFullName);
      Object scobject = null;
      try {
        scobject = sclass.newInstance();
      } catch (Exception e) {
        throw new InternalException(classFullName + " Special-form class problem" + e);
      }
      if (!(scobject instanceof SpecialForm)) 
        throw new InternalException(classFullName + 
                                    "Special-form class must be " + 
                                    "derived from SpecialForm");
      
      Symbol symbol = new Symbol(keyword);
      // A keyword that already exists is rejected, not replaced. To rebind it, remove it first.
      if (specialForms.containsKey(symbol)) 
        throw new InternalException(classFullName + 
                                    "Special keyword allready exists");
      specialForms.put(symbol, sclass);
    }

  /**
   * Removes a special form from this table.
   * @param keyword the particular keyword to remove from tha
   * special form table.
   * @exception brarivio.isl.InternalException
   */
  public synchronized void remove(String keyword) throws InternalException {
    Symbol symbol = new Symbol(keyword);
    if (!specialForms.containsKey(symbol))
      throw new InternalException("No such sepcial form");
    specialForms.remove(symbol);
  }
  
  /**
   * Allocates a new special form, given a Pair
   * expression.
   * @param pair the Pair to be used in creating the special form.
   * @return the new special form, or null if the car of the pair
   * is not a registered special form keyword.
   * @exception brarivio.isl.InternalException
   * @exception brarivio.isl.BadNumberOfArgumentsException
   * @exception brarivio.isl.BadSyntaxException
   */
  public SpecialForm newInstance(Pair pair) 
    throws InternalException, BadNumberOfArgumentsException, 
    BadSyntaxException  {
      SpecialForm sf = null;
      
      // Only a Symbol car is looked up. Any other car gives null, which the caller treats as an
      // ordinary application.
      if (pair.car() instanceof Symbol) {
        Class sc = null;
        synchronized (specialForms) {
          sc = (Class) specialForms.get(pair.car());
        }
        if (sc != null) {
          try {
            // A fresh form is created for every evaluated pair, so argList is never shared between
            // evaluations. Argument-count errors from setArgList propagate to the caller.
            sf = ((SpecialForm) sc.newInstance());
          } catch (Exception e) {
            throw new InternalException("Problem in creating special form object");
          }
          sf.setArgList(pair.next()); 
        }
      }
      return sf;
    }
}
