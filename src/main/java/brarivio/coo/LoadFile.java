/*
 * Handles "load-file". It takes one file-name string, has the owning COO evaluate (load filename),
 * and returns the Expression produced.
 */
package brarivio.coo;

import brarivio.isl.Expression;
import brarivio.object.BrarivioMethod;
import brarivio.object.BrarivioObject;
import brarivio.security.Signature;

class LoadFile extends BrarivioMethod {
  protected LoadFile(BrarivioObject owner) {
    super(owner);
  }

  protected Object body(Signature sign, Object[] args) throws Exception {
        
    informStart();
	
    if (args.length != 1)
      throw new Exception("Bad number of parameters!");
    if (!(args[0] instanceof String)) 
      throw new Exception("Bad Type of parameters");
	
    String filename = (String)args[0];
    Expression result;
    try {
      COO coo = (COO)selfObject;
      result = coo.load(filename, sign);
    } catch (Exception e) {
      // The message adds the file name so a failing load shows which file it was. The original
      // exception itself is dropped.
      throw new Exception(e.getMessage() +
			  " while trying to load configuration program file - "
			  + args[0].toString());
    }
	
    informEnd();
    return result;
  }
}
