/*
 * Sink that receives each piece of text the interpreter writes.
 */
package brarivio.isl;

public interface ISLOutput {
    public void receiveOutput(String s);

}
