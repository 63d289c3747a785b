package brarivio.security;

import brarivio.BrarivioProperties;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RMISecurityManager;
import java.util.StringTokenizer;

/**
 * Provides sweeter RMI exceptions than <code> RMISecurityManager</code>.
 * Gets the admin's users from the property <b> brarivio.admin</b>.<p>
 *
 */  


public class BrarivioSecurityManager extends RMISecurityManager {

	
	/**
	 * Constructor.
	 *
	 * @param props the properties of the Home portal of the site.
	 * @exception BrarivioSecurityException if no local InetAddress found.
	 */  


	public BrarivioSecurityManager(BrarivioProperties props) throws BrarivioSecurityException {
		super();

		String admin = null;
		this.props = props;
		admin = props.getProperty("brarivio.admin");
		if (admin == null)
			admin = "root, Administrator";

		try {
			address = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			throw new BrarivioSecurityException("unable to determine local address");
		}

		StringTokenizer parser = new StringTokenizer(admin," ,");
		admins = new String[parser.countTokens()];
		int r = 0;
		while (parser.hasMoreTokens()) {
			admins[r] = parser.nextToken();
			++r;
		}
	}



	/**
	 * @return a signature with local host and user for a site administrator request.
	 */


	public Signature createSignature() {
		String user = props.getProperty("user.name");
		return  new Signature(address, user);
	}
    
    

	/**
	 * Verifies that a signature refers to the local host and an admin user.
	 *
	 * @param sig is the signature to be verified.
	 * @exception BrarivioSecurityException if there is no match for the signature.
	 */ 
  

	public void checkAdminSignature(Signature sig) throws BrarivioSecurityException {
		if (address.equals(sig.address())) { // same host
			for (int r=0; r<admins.length; r++) {
				if (admins[r].equals(sig.user())) return;
			}
		}
		throw new BrarivioSecurityException("Administration permissions denied");
     }   
			



	/**
	 * Verifies that a signature matchs an ACL.
	 *
	 * @param sig is the Signature for checking.
	 * @param acl is the ACL to be match.
	 * @exception BrarivioSecurityException if there is no match for the signature.
	 */ 
 

	public void matchTokens(Signature sig, ACL acl) throws BrarivioSecurityException {
		boolean check = acl.match(sig);
		if (!check) 
			throw new BrarivioSecurityException("Access denied");
	}


  

	/**
	 * Toplevel windows can be spawned of Brarivio Objects (applets).
	 */
  

	public boolean checkTopLevelWindow(Object window) {
		return true;
	}

	
	//****************** attributes **********************
	private BrarivioProperties props;
	private InetAddress address;
	private String[] admins;



	
}
