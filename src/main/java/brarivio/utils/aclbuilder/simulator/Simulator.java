/*
 * Checks one access request against the ACL the main frame has built: it reads user, password,
 * domain, class name and hex id from a dialog, builds a Signature from them, and reports through
 * the frame's message manager whether the ACL matches it. Host lookup, class loading and id
 * parsing failures each show their own error and end the run.
 */
package brarivio.utils.aclbuilder.simulator;

import brarivio.connect.Id;
import brarivio.security.ACL;
import brarivio.security.Signature;
import brarivio.utils.aclbuilder.MainFrame;
import brarivio.utils.aclbuilder.common.gui.SimulationDialog;

import java.net.InetAddress;
import java.net.UnknownHostException;

//******************************************************************************
// Simulator
//******************************************************************************
/**
 * Class <code>Simulator</code> perfoms access control using existing <code>ACL</code>.
 */

public class Simulator {
   
   private MainFrame m_frame;
   public Simulator(MainFrame frame) {
      m_frame = frame;
   }

   public void simulate() {
      SimulationDialog sd = new SimulationDialog(m_frame);
      sd.setTitle("Simulation data");
      // A false result from run() ends the simulation before the ACL is fetched.
      if(!sd.run()) return;
      String username = sd.getUsername();
      String password = sd.getPassword();
      String domain = sd.getDomain();
      String clazz = sd.getClazz();
      String idString = sd.getId();
      ACL acl = m_frame.getACLManager().getResultACL();
      // Without a result ACL there is nothing to test, so the run stops without a message.
      if (acl == null) return;
      try {
         // An empty domain becomes "localhost", and that name is also what the result message
         // shows.
         if(domain.equals("")) domain = "localhost";
         InetAddress address = InetAddress.getByName(domain);
         // The class name must be fully qualified and loadable here, or ClassNotFoundException is
         // raised.
         Class cls = Class.forName(clazz);
         // The id is read as unsigned hex: "ff" gives 255 and "ffffffffffffffff" gives -1. Non-hex
         // text or more than 64 bits throws NumberFormatException.
         long idLong = Long.parseUnsignedLong(idString, 16);
         Signature signature = new Signature(
                  address, username, password, cls.getName(), new Id(idLong));
         boolean permitted = acl.match(signature);
         m_frame.getMessageManager().infoMessage("Simulation results",
         "<Username: " + username + ", Domain: " + domain + ">" + "\n" +
         "Class:" + clazz + " Id:" + idString + "\n" +
         "is " + (permitted ? "" : "NOT") + " contained in the built Access Control List");
         return;
      } catch (UnknownHostException exception) {
         m_frame.getMessageManager().errorMessage("Network error",
         "Domain: " + domain + " is unreachable." + "\n"+
         "That is why simulation cannot be performed.");
         return ;
      } catch (ClassNotFoundException exception) {
         m_frame.getMessageManager().errorMessage("Invalid class",
         exception + "\n" +
         "That is why simulation cannot be performed.");
         return;
      } catch (NumberFormatException exception) {
         m_frame.getMessageManager().errorMessage("Invalid  id",
         exception + "\n" +
         "That is why simulation cannot be performed.");
         return;
      }
   }
}
