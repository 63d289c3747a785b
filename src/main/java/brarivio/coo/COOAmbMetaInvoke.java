/*
 * Serves as the meta-invoke of a COOAmbassador, where each call arrives as a method name followed
 * by that method's arguments. body strips the name and first tries the ambassador's own method
 * through regularInvoke. Only when that raises FieldNotExistsException does it forward the call
 * with invokeSender. Any failure is rethrown with the method name and the full argument list.
 */
package brarivio.coo;

import brarivio.ambassador.Ambassador;
import brarivio.object.FieldNotExistsException;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;
import brarivio.utils.debug.Debug;

class COOAmbMetaInvoke extends BrarivioMethod {
  protected COOAmbMetaInvoke(BrarivioObject owner) {
    super(owner);
  }

  protected Object body(Signature sign, Object[] args) throws Exception {
    informStart();

    Debug.println("--->>> " + Debug.arrayToString(args) + " <<<---");
		

    if (args.length < 1)
      throw new Exception("Bad number of parameters!");
    if (!(args[0] instanceof String))
      throw new Exception("Bad Type of parameter #0 - " + args[0].getClass());

    String methodName = (String) args[0];

    // Example: ("eval", e) becomes modArgs [e], and a call carrying only a name yields an empty
    // array.
    Object[] modArgs = new Object[args.length - 1];

    for (int i=1; i<args.length; i++)
      modArgs[i-1] = args[i];

    Object result;
    try {
      Ambassador amb = (Ambassador) selfObject;
      try {
	result = amb.regularInvoke(sign,
				   methodName, modArgs);
      } catch (FieldNotExistsException e) {
	result = amb.invokeSender(sign,
				  methodName, modArgs);
      }
    } catch (Exception e) {
      String message = e.getMessage() + 
			  " while trying to [remote] invoke " +
			  methodName +
			  " params - " +
			  Debug.arrayToString(args);
      e.printStackTrace();
      throw new Exception(message);
    }
    informEnd();
    return result;
  }
}
