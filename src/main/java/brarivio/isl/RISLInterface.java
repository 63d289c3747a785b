package brarivio.isl;

import java.io.EOFException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote interface through which ISL input and output
 * are passed over RMI.
 */
public interface RISLInterface extends Remote {

  /**
   * RMI version of the ISLInput.getInputLine method
   * @see ISLInput
   */
  public String getInputLine(boolean pre_read) 
    throws EOFException, RemoteException;

  /**
   * RMI version of the ISLOutput.receiveOutput method
   * @see ISLOutput
   */
  public void receiveOutput(String s) throws RemoteException;


  /**
   * RMI version of the ISLInput.quit method
   * @see ISLInput
   */
  public void quit() throws RemoteException;
}
