/*
 * Error for wrong argument types; the message gains BadExpressionException's "[Eval Error]"
 * prefix.
 */
package brarivio.isl;

public class BadTypeOfArgumentsException extends BadExpressionException {


    public BadTypeOfArgumentsException (String msg){
	super(msg);
    }
    public BadTypeOfArgumentsException (){
	super();
    }

}
