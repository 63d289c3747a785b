/*
 * Objects that can be bound to a target identified by a name string.
 */
package brarivio.isl.interop;

public interface Attachable {
  public void attach(String name) throws Exception;
}
