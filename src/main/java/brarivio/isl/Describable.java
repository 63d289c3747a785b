/*
 * Objects that return a text description of themselves and may throw ISLException.
 */
package brarivio.isl;

public interface Describable {

    public String describe() throws ISLException ;

}
