package brarivio.utils.aclbuilder.managers;

import java.io.Serializable;

/**
 * Options database contains all default options of the program.
 */

public class OptionsDatabase implements java.lang.Cloneable, Serializable {
  
  /**
   * Creates an object with all options set to TRUE.
   */
  public OptionsDatabase() {
  }
  
  public Object clone() {
    try {
      return super.clone();
    }
    catch(CloneNotSupportedException exc) {
      return this;
    }
  }
  
  /**
   * if deletionConfirm == false then user won't be asked
   * to confirm deletion of any element.
   */
  public void setDeletionConfirmation(boolean deletionConfirm) {
    this.m_deletionConfirmation = deletionConfirm;
  }
  
  /**
   * To know, should user be asked to confirm deletion.
   * see also: setDeletionConfirmation
   */
  public boolean isDeletionConfirmation() {
    return this.m_deletionConfirmation;
  }
  
  
  /**
   * if exitConfirm == false then user will not be asked
   * if he wnats to store his workpiece while terminating the application
   */
  public void setExitConfirmation(boolean exitConfirm) {
    this.m_exitConfirmation = exitConfirm;
  }
  
  /**
   * To know, should user be asked to confirm exit.
   * see also: setExitConfirmation
   */
  public boolean isExitConfirmation() {
    return this.m_exitConfirmation;
  }
  
  public String toString() {
    return (
           "Delete = " + m_deletionConfirmation + "\n" +
           "Exit = " + m_exitConfirmation
           );
  }
  // -----------------  PRIVATE FIELDS -------------------------------
  private boolean m_deletionConfirmation = true;
  private boolean m_exitConfirmation = true;
}
