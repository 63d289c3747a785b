package brarivio.utils.aclbuilder.managers;

import brarivio.utils.aclbuilder.MainFrame;
import brarivio.utils.aclbuilder.acl.models.AllModel;
import brarivio.utils.aclbuilder.acl.models.AndModel;
import brarivio.utils.aclbuilder.acl.models.ClassModel;
import brarivio.utils.aclbuilder.acl.models.IDModel;
import brarivio.utils.aclbuilder.acl.models.NoneModel;
import brarivio.utils.aclbuilder.acl.models.NotModel;
import brarivio.utils.aclbuilder.acl.models.OpenDomainModel;
import brarivio.utils.aclbuilder.acl.models.OpenUserModel;
import brarivio.utils.aclbuilder.acl.models.OrModel;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

//******************************************************************************
// WorkSpace
//******************************************************************************
class WorkSpace implements Serializable {

   /** Store in the workspace all models inserted by user to the tool bar */
   Vector m_modelsOnToolBar = new Vector();

   /** Store in the workspace main frame position */
   Rectangle m_mainFramePosition = new Rectangle(10, 10, 620, 460);

   /** Store in the workspace Options */
   OptionsDatabase m_optionsDatabase = new OptionsDatabase();

   /**
    * Constructor..
    */
   WorkSpace(MainFrame frame) {
      m_modelsOnToolBar.addElement(new AndModel());
      m_modelsOnToolBar.addElement(new OrModel());
      m_modelsOnToolBar.addElement(new NotModel());
      m_modelsOnToolBar.addElement(new AllModel());
      m_modelsOnToolBar.addElement(new NoneModel());
      m_modelsOnToolBar.addElement(new OpenDomainModel());
      m_modelsOnToolBar.addElement(new OpenUserModel());
      m_modelsOnToolBar.addElement(new IDModel());
      m_modelsOnToolBar.addElement(new ClassModel());

      m_optionsDatabase = (OptionsDatabase) frame.getOptionsManager().m_optionsDatabase.clone();
      m_mainFramePosition = frame.getBounds();
   }

   /**
    * Default initialization of the workspace
    */
   void defaultInit(MainFrame frame) {
      m_optionsDatabase.setExitConfirmation(true);
      m_optionsDatabase.setDeletionConfirmation(true);
   }

   /**
    * Gather all data from current workspace to be stored
    * Call before work space save.
    */
   void gather(MainFrame frame) {
      frame.m_toolBar.copyModelsTo(m_modelsOnToolBar);
      m_optionsDatabase = (OptionsDatabase) frame.getOptionsManager().m_optionsDatabase.clone();
   }

   /**
    * Installs the work space now loaded from the specific file in main frame.
    * Call after work space load.
    */
   void install(MainFrame frame) {
      frame.m_toolBar.clear();
      frame.m_toolBar.addModels(m_modelsOnToolBar);
      frame.getOptionsManager().m_optionsDatabase = (OptionsDatabase) m_optionsDatabase.clone();
   }

   /**
    * Returns string representation of worspace
    */
   public String toString() {
      return m_optionsDatabase.toString();
   }
};
