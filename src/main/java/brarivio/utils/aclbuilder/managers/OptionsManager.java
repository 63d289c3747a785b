package brarivio.utils.aclbuilder.managers;

import brarivio.utils.aclbuilder.common.gui.OptionDialog;

import java.awt.Frame;

/**
 * OptionsManager is a class which contains options database of the application
 * (OptionDataBase). Also it provides a window operations with the database - 
 * so if an option was modified (changed from TRUE to FALSE or vise versa) that
 * this window allows to do it.
 */

public class OptionsManager {
  
  //-------------------------------------------------------------------
  // METHODES
  //-------------------------------------------------------------------
  public OptionsManager(Frame aFrame) {
    m_frame = aFrame;
  }
  
  /**
   * Shows window with options protected by this manager.
   */
  public void confirmationsWindow() {
    new OptionDialog(m_frame,m_optionsDatabase).setVisible(true);
  }
  
  /**
   * Shows whether this application should ask for the deletion confirmation.
   *
   * @return TRUE if the question should be asked. FALSE otherwise.
   */
  public boolean confirmDeletion() {
    return m_optionsDatabase.isDeletionConfirmation();
  }
  
  /**
   * Sets whether this application should ask for the exit confirmation.
   *
   * @param confirm = TRUE means confirm exit. FALSE - donot confirm this.
   */
  public void confirmExit(boolean confirm) {
    m_optionsDatabase.setExitConfirmation(confirm);
  }
  
  /**
   * Shows whether this application should ask for the exit confirmation.
   *
   * @return TRUE if the question should be asked. FALSE otherwise.
   */
  public boolean confirmExit() {
    return m_optionsDatabase.isExitConfirmation();
  }
  
  public String toString() {
    return (
           "Delete = " + confirmDeletion() + "\n" +
           "Exit = " + confirmExit()
           );
  }
  
   // -----------------  PRIVATE FIELDS -------------------------------
  private Frame m_frame;
  OptionsDatabase m_optionsDatabase = new OptionsDatabase();
}
