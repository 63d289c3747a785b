/*
 * Enables a Simulation menu item only while the edited tree passes CustomModel.canBeCustom, and
 * runs a new Simulator on the main frame each time the item is chosen. The item starts disabled,
 * and init must be called to register this manager as an observer of the edit field, so that
 * update re-checks the tree on each notification.
 */
package brarivio.utils.aclbuilder.managers;

import brarivio.utils.aclbuilder.MainFrame;
import brarivio.utils.aclbuilder.acl.models.CustomModel;
import brarivio.utils.aclbuilder.common.tree.Tree;
import brarivio.utils.aclbuilder.simulator.Simulator;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

public class ToolsManager implements Observer{
  
  private MainFrame m_frame;
  
  public ToolsManager(MainFrame aFrame){
    m_frame = aFrame;
    m_simulationMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        (new Simulator(m_frame)).simulate();
      }
    });
    // Stays off until the first edit-field notification reaches update.
    m_simulationMenuItem.setEnabled(false);
  };
  
  // --- OBSERVER INTERFACE ----------------------------------
  public void update(Observable o, Object arg) {
    Tree currentTree = m_frame.m_editField.getTree();
    m_simulationMenuItem.setEnabled(CustomModel.canBeCustom(currentTree));
  };
  
  public void init(){
    m_frame.m_editField.addObserver(this);
  };
  // ---------- END of OBSERVER INTERFACE ------------------------
  
  
  public MenuItem m_simulationMenuItem = new MenuItem("Simulation...");
  
}
