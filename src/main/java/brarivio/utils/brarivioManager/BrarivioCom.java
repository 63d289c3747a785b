package brarivio.utils.brarivioManager;

import brarivio.connect.BrarivioURL;
import brarivio.connect.rmi.BrarivioRMI;
import brarivio.security.Signature;

import java.net.InetAddress;
import java.rmi.Naming;
import java.util.Hashtable;

/**
* This is a convenient class to be used in order to use Brarivio functionality
* in a script manner.
*/
public class BrarivioCom {
   /**
    * Keyed by host and site name joined with no separator, so "a"+"bc" and "ab"+"c" share one
    * entry. Every call below needs connect to have been called first with the same pair, or the
    * lookup yields null.
    */
   private Hashtable brarivioTable = new Hashtable();
   private Signature signature;

   /**
   * Constructor
   * @param host the host used for the signature
   * @param user the user name used for the signature
   * @param pas the password used for the signature
   */
   public BrarivioCom(java.net.InetAddress host, String user, String pas){
      signature = new Signature(host,user,pas);
   }

   /**
   * Constructor
   * Signs with the current user name and the local host.
   */
   public BrarivioCom() throws java.net.UnknownHostException{
      String login,host;
      login = System.getProperties().getProperty("user.name");
      System.out.println("Login: "+login);
      InetAddress addr = InetAddress.getLocalHost();
      host = addr.getHostName();
      System.out.println("Host: "+host);
      signature = new Signature(addr,login);
    }

   /**
   * Connects to another Brarivio site
   * @param host Name (e.g, brarivio.example) or IP (e.g., 203.0.113.7) of the
   * host where the target Brarivio site resides.
   * @param homName The target Brarivio name
   * */
   public void connect(String host, String homName) throws java.rmi.NotBoundException, java.io.IOException{
      // A second connect to the same pair replaces the stored stub.
      BrarivioRMI home = (BrarivioRMI)Naming.lookup("rmi://"+host+"/"+homName);
      brarivioTable.put(host+homName, home);
   }

   /**
   * remove from Brarivio Communicator the Brarivio site specified
   * */
   public void disconnect(String host, String homName){
      // This only drops the local stub; no remote call is made.
      brarivioTable.remove(host+homName);
   }

   /**
   * Shutdowns Brarivio site
   * @param host Name (e.g, brarivio.example) or IP (e.g., 203.0.113.7) of the
   * host where the target Brarivio site resides.
   * @param homName The target Brarivio name
   * */
   public boolean shutdown(String host, String homName) throws Exception {
      // The site is forgotten only when the remote shutdown reports success. On failure it stays
      // connected for another try.
      boolean done = ((BrarivioRMI)brarivioTable.get(host+homName)).shutdown(signature,5);
      if (done)
         brarivioTable.remove(host+homName);
      return done;
   }

   /**
   * Add APO to the Brarivio site specified
   * @param host Name (e.g, brarivio.example) or IP (e.g., 203.0.113.7) of the
   * host where the target Brarivio site resides.
   * @param brarivioName The target Brarivio name
   * @param APOID the ID of the APO to be added
   * @param APOName the name of the APO to be given
   * */
   public void addAPO(String host, String brarivioName, String APOID,String APOName) throws Exception{
      BrarivioRMI home = (BrarivioRMI)brarivioTable.get(host+brarivioName);
      Object args[] = {APOID,APOName};
      // The empty object path is used for the site-level operations. getInfo and getOriginURL pass
      // an object path.
      home.invoke(signature,"","addAPO",args);
   }

   /**
   * Remove the APO specified from the Brarivio site specified
   * @param host Name (e.g, brarivio.example) or IP (e.g., 203.0.113.7) of the
   * host where the target Brarivio site resides.
   * @param brarivioName The target Brarivio name
   * @param APOName the name of the APO to be removed
   * */
   public void removeAPO(String host, String brarivioName, String APOName) throws Exception{
      BrarivioRMI home = (BrarivioRMI)brarivioTable.get(host+brarivioName);
      Object args[] = {APOName};
      home.invoke(signature,"","removeAPO",args);
   }

   /**
   * Use the Brarivio site specified to run "link" function
   * */
   public void link(String host, String brarivioName, String fromExtObj, String intObjName, String attrName) throws Exception{
      BrarivioRMI home = (BrarivioRMI)brarivioTable.get(host+brarivioName);
      BrarivioURL url = new BrarivioURL(fromExtObj);
      Object args[] = {url,intObjName,attrName};
      home.invoke(signature,"","link",args);
   }

   /**
   * Use the Brarivio site specified to run "unlink" function
   * */
   public void unlink(String host, String brarivioName, String intObjName) throws Exception{
      BrarivioRMI home = (BrarivioRMI)brarivioTable.get(host+brarivioName);
      Object args[] = {intObjName};
      home.invoke(signature,"","unlink",args);
   }

   /**
   * Use the Brarivio site specified to run "import" function
   * */
   public void importAPO(String host, String brarivioName, String apoName,String from) throws Exception{
      BrarivioRMI home = (BrarivioRMI)brarivioTable.get(host+brarivioName);
      Object args[] = {apoName,from};
      home.invoke(signature,"","import",args);
   }

   /**
   * Use the Brarivio site specified to run "unimport" function
   * */
   public void unimportAPO(String host, String brarivioName, String apoName,String from) throws Exception{
      BrarivioRMI home = (BrarivioRMI)brarivioTable.get(host+brarivioName);
      Object args[] = {apoName,from};
      home.invoke(signature,"","unimport",args);
   }

   /**
   * Use the Brarivio site specified to run "getInfo" function
   * */
   public Object[] getInfo(String host, String brarivioName, String objPath) throws Exception{
      BrarivioRMI home = (BrarivioRMI)brarivioTable.get(host+brarivioName);
      // No arguments are sent. The result is cast to Object[], so any other reply type fails here.
      return (Object[])home.invoke(signature,objPath,"getInfo",null);
   }

   /**
   * Use the Brarivio site specified to run "read" function for the meta-data "originHOM"
   * @return the BrarivioURL of the origin of the object
   * */
    public BrarivioURL getOriginURL(String host, String brarivioName, String objPath) throws Exception{
      BrarivioRMI home = (BrarivioRMI)brarivioTable.get(host+brarivioName);
      Object[] args = {"originHOM"};
      // Reads the "originHOM" metadata; a reply that is not a BrarivioURL throws ClassCastException.
      return (BrarivioURL)home.invoke(signature,objPath,"read",args);
   }
}
