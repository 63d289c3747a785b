package brarivio.object;

import java.io.Serializable;

/**
 * <B>InvokeInstructions</B> is a placeholder for instructions on how a
 * BrarivioMethod is invoked.
 * 
 */
public class InvokeInstructions implements Serializable {
}
