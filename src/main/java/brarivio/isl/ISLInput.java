/*
 * Source of input lines; end of input is signalled by EOFException.
 */
package brarivio.isl;

import java.io.EOFException;

public interface ISLInput {
     public String getInputLine(boolean prompt) throws EOFException;   
    }
