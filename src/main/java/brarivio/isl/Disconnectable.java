/*
 * Objects that can drop their connection; Evaluator does so through its IO server.
 */
package brarivio.isl;

public interface Disconnectable{
         
    public void disconnect() throws Exception ;
         
    }
