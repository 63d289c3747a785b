/*
 * An interop object with no behavior beyond IObject, optionally bound to a handle at creation.
 */
package brarivio.isl.interop;

public class Apo extends IObject {

  public Apo() {
    super();
  }

  public Apo(Handle h) {
    super(h);
  }
}
