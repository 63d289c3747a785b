/*
 * Shows titled message dialogs over the frame given to the constructor. Information and error
 * notices use a one-button dialog and return nothing, while questions and warnings use a
 * two-button dialog and return the result of its run call. Each public method swaps in a default
 * title when the title is null, picks an icon path, and then hands construction to a private
 * factory that sets the text and title.
 */
package brarivio.utils.aclbuilder.managers;

import brarivio.utils.aclbuilder.common.gui.OneButtonDialog;
import brarivio.utils.aclbuilder.common.gui.TwoButtonDialog;

import java.awt.Frame;

public class MessageManager {
  
  public MessageManager(Frame aFrame){
    m_frame = aFrame;
  };
  
  public void infoMessage(String title, String message){
    if (title == null) {
      title = "Information";
    }
    OneButtonDialog aMessage = createOneButtonDialog(title, message);
    aMessage.setImage(INFO_MARK_IMAGE_PATH);
    aMessage.setVisible(true);
  };
  
  /**
   * Returns whatever the Yes/No dialog's run reports; ACLManager.closeModified saves the current
   * ACL only when this is true.
   */
  public boolean questionMessage(String title, String message){
    if (title == null) {
      title = "Question";
    }
    TwoButtonDialog aQuestion = createTwoButtonDialog(title, message);
    aQuestion.setImage(QUESTION_MARK_IMAGE_PATH);
    aQuestion.set1stButtonLabel("Yes");
    aQuestion.set2ndButtonLabel("No");
    return aQuestion.run();
  };
  
  
  /**
   * Uses the same two-button flow as questionMessage, but with Ok and Cancel labels and the
   * warning icon.
   */
  public boolean warningMessage(String title, String message){
    if (title == null) {
      title = "Warning";
    }
    TwoButtonDialog aQuestion = createTwoButtonDialog(title, message);
    aQuestion.setImage(WARNING_MARK_IMAGE_PATH);
    aQuestion.set1stButtonLabel("Ok");
    aQuestion.set2ndButtonLabel("Cancel");
    return aQuestion.run();
  };
  
  public void errorMessage(String title, String message){
    if (title == null) {
      title = "Error";
    }
    OneButtonDialog aMessage = createOneButtonDialog(title, message);
    aMessage.setImage(ERROR_MARK_IMAGE_PATH);
    aMessage.setVisible(true);
  }
  
  /**
   * Goes through infoMessage, so it gets the information icon and a single button.
   */
  public void about() {
    infoMessage("About",
                "Acl Editor for Brarivio System\n" +
                "Authors:Doe J. , Roe R. , Poe P.\n" +
                "Version 1.0."
                );
  }
  
// --------------------------------------------------------
private OneButtonDialog createOneButtonDialog(String title, String text){
    OneButtonDialog dialog = new OneButtonDialog(m_frame);
    dialog.setText(text);
    dialog.setTitle(title);
    return dialog;
  }
  
  private TwoButtonDialog createTwoButtonDialog(String title, String text){
    TwoButtonDialog dialog = new TwoButtonDialog(m_frame);
    dialog.setText(text);
    dialog.setTitle(title);
    return dialog;
  }
  
  /**
   * These slash-separated image paths are passed unchanged to setImage on each dialog.
   */
  private String ERROR_MARK_IMAGE_PATH = "brarivio/utils/aclbuilder/managers/images/stopsign.gif";
  private String INFO_MARK_IMAGE_PATH = "brarivio/utils/aclbuilder/managers/images/information.gif";
  private String QUESTION_MARK_IMAGE_PATH = "brarivio/utils/aclbuilder/managers/images/questionMark.gif";
  private String WARNING_MARK_IMAGE_PATH = "brarivio/utils/aclbuilder/managers/images/exclaim.gif";
  
  private Frame m_frame;
}
