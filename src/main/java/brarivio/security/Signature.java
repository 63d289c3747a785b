package brarivio.security;

import brarivio.connect.Id;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * The signatures are used for the verification of callers in admin calls and in method invokers.
 *
 */  

public final  class Signature  implements Serializable {


 
	// Attributes
	private InetAddress _address;
	private String _user;
	private String _password;
	private Id _id;
	private String _class;



	// Constructors


	/**
	 * Make a signature of the creator with a password.
	 * 
	 * @param address is the creator's <code> InetAddress</code>.
	 * @param user is the creator's user name.
	 * @param password is the password.
	 */


	public Signature(InetAddress address, String user, String password) {
		super();
		_address = address;
		_user = user;
		_password = password;
	}



	/**
	 * Make a signature of the invoker. No match of classpath.
	 * @param address is the creator's <code> InetAddress</code>.
	 * @param user is the creator's user name.
	 */


	public Signature(InetAddress address, String user) {
		super();
		_address = address;
		_user = user;
	}




	/**
	 * Make a signature of a meta object creator.
	 * @param address is the metaobject creator's <code> InetAddress</code>.
	 * @param user is the metaobject creator's user name.
	 * @param password is the password.
	 * @param classpath is classpath  of the site where the metaobject resides.
	 * @param home is the home portal's Id
	 */


	public Signature(InetAddress address, String user, String password, String classpath, Id home) {
		this(address, user, password);
		_id = home;
		_class = classpath;
	}


	
	/**
	 * Make a signature for home portal. 
	 * @param home is the home portal's Id
	 */
	
	
	public Signature(Id home) {
		_id = home;
	}



	/**
	 * Make a signature for site's classpath.
	 * @param classpath is classpath  of the site where the metaobject resides.
	 */

	public Signature(String classpath) {
		_class = classpath;
	}



	// Methods



	// package access only

	String user() { return _user; }
	String password() { return _password; }
	InetAddress address() { return _address; }
	Id id() { return _id; }
	String clazz() { return _class; }


	
	/**
	 * For matching signatures.
	 *
	 * @param sig is the signature to be matched.
	 * @return true or false.
	 */
 

	public boolean equals(Signature sig) {
		if (!_user.equals(sig.user()) ||
			(_password != null && !_password.equals(sig.password())) || !_address.equals(sig.address()) || (_id !=null && !_id.equals(sig.id())) || (_class !=null && !_class.equals(sig.clazz()))) return false;
		return true;
    }
	 

}// end of class
