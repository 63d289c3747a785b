/*
 * Describable objects that can be initialized from an argument list given as a Pair.
 */
package brarivio.isl;

public interface Makable extends Describable  {
    void initialize( Pair p);


}
