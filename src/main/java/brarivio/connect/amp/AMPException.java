/*
 * Signals AMP protocol failures through the project's BrarivioException type.
 */
package brarivio.connect.amp;

import brarivio.BrarivioException;

/**
 *  AMP protocol exception
 */
public class AMPException extends BrarivioException{
    public  AMPException(){
        super();
    }

    public  AMPException(String msg){
        super(msg);
    }
}
