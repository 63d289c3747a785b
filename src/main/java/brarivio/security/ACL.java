package brarivio.security;

import java.io.Serializable;
import java.util.Vector;

/**
 * ACL abstract class. All user defined token are subclasses of this class.
 *
 */


public abstract class ACL implements Serializable {


	/**
	 * Checks if this token matches the incoming signature.
	 *
	 * @param sig is the signature for matching.
	 * @return true or false.
	 */


	public abstract boolean match(Signature sig);


	/**
	 * @return a copy of all tokens of this token.
	 */
  

	public Vector getChildrenCopy() {
		return new Vector();
    }

}
