package brarivio.security;

import java.net.InetAddress;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Token for a domain of Internet.
 *
 */  


public final  class TokenDomain  extends ACL {

    
    
	// Attributes
	private String name;
    private byte[] domain;
    private boolean[] mask;
    
    
	// Constructor
	/**
	 * Constructor.
	 *
	 * @param domain is the domain for matching.
	 */  

    
    public TokenDomain(String domain) {
        this.name = domain;
    }


	/**
	 * @return the domain.
	 */ 

    
	public String getDomain() {
		return name;
	}
     
     
     
	/**
	 * Constructor.
	 *
	 * @param ipa4 is the Internet address.
	 */

    
     public TokenDomain(byte[] ipa4) {
         this.domain = ipa4;
         mask = new boolean[4];
         for (int i=0; i<4; i++) {
             mask[i] = ipa4[i] != 0;
         } 
     }
     
     
     
	// Method 
     
	/**
	 * Checks if the signature matches to the tokens.
	 *
	 * @param mycall is the signature for matching.
	 * @return true or false.
	 */

     
     public boolean match(Signature mycall) {
         InetAddress address = mycall.address();
         if (name != null) {
             String tmp;
             String host = address.getHostName();
             String n1,n2;
             StringTokenizer sd1 = new StringTokenizer(this.name, ".");
             StringTokenizer sd2 = new StringTokenizer(host, ".");
             try {
	     n1 = sd1.nextToken();
	     tmp = "";
	     while (sd2.hasMoreElements()) {
		 tmp = sd2.nextToken();
		 if (n1.equals(tmp)) {
		     while (sd1.hasMoreElements() && sd2.hasMoreElements()) {
			n1 = sd1.nextToken();
			tmp = sd2.nextToken();
			if (!n1.equals(tmp)) return false;
		     }
		     return !sd1.hasMoreElements() && !sd2.hasMoreElements();
		 }
	     }
	     if (n1.equals(tmp) && !sd1.hasMoreElements()) 
		return true;
	     else return false;
	 } catch (NoSuchElementException e) {
	    return false;
	 }

         } else {
             byte[] ip = address.getAddress();
             for (int i = 0; i<4; i++) {
                if (mask[i] == true)
                    if (domain[i] != ip[i]) 
                        return false;
            }
            return true;
          }   
         
    }    
    
     
    
    
}
