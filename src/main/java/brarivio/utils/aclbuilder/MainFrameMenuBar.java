/*
 * Builds the editor's AWT menu bar from its frame: File, Edit and Tools reuse menu items owned by
 * the frame's managers and edit field, while Exit, Exit without save, Confirmations and About are
 * created here and forward to the frame or its managers. The constructor reads the frame's
 * managers and edit field, so they must exist before it runs.
 */
package brarivio.utils.aclbuilder;

import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MainFrameMenuBar extends MenuBar {
  public MainFrameMenuBar(MainFrame frame) {
    m_frame = frame;
    
    add(createFileMenu());
    add(m_editSubMenu = createEditMenu());
    add(createToolsMenu());

    add(createOptionsMenu());

    // Help menu must be the last one
    Menu helpMenu = createHelpMenu();
    add(helpMenu);
    // setHelpMenu marks this menu as the help menu, which some platforms show apart from the
    // others.
    setHelpMenu(helpMenu);
  }

  /**
   * Creates "File" menu for the ACLEditor Frame.
   */
  private Menu createFileMenu() {
    Menu menu = new Menu("File");

    // AWT's Menu.add takes an item out of any menu it was already in, so these shared items can
    // sit in only one menu bar at a time.
    menu.add(m_frame.getWorkSpaceManager().m_newMenuItem);
    menu.add(m_frame.getWorkSpaceManager().m_openMenuItem);
    menu.add(m_frame.getWorkSpaceManager().m_saveMenuItem);
    menu.add(m_frame.getWorkSpaceManager().m_saveAsMenuItem);
    menu.add(m_frame.getWorkSpaceManager().m_closeMenuItem);
    menu.addSeparator();

    menu.add(m_frame.getACLManager().m_openMenu);
    menu.add(m_frame.getACLManager().m_saveMenuItem);
    menu.add(m_frame.getACLManager().m_saveAsMenu);
    menu.add(m_frame.getACLManager().m_closeMenuItem);
    menu.addSeparator();


    MenuItem exit;
    menu.add(exit = new MenuItem("Exit"));
    // Exit goes through the frame's exit, which may warn and cancel; Exit without save disposes
    // straight away.
    exit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_frame.exit();
      }
    });
    MenuItem exitNoSave;
    menu.add(exitNoSave = new MenuItem("Exit without save"));
    exitNoSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_frame.exitNoSave();
      }
    });
    return menu;
  }


  /**
   * Creates "Edit" menu for the ACLEditor Frame.
   */
  private Menu createEditMenu()
  {
    Menu menu = new Menu("Edit");
    menu.add(m_frame.m_editField.m_cutMenuItem);
    menu.add(m_frame.m_editField.m_copyMenuItem);
    menu.add(m_frame.m_editField.m_pasteMenuItem);
    menu.add(m_frame.m_editField.m_deleteMenuItem);
    return menu;
  }

  private Menu createToolsMenu()
  {
    Menu menu = new Menu("Tools");
    menu.add(m_frame.getToolsManager().m_simulationMenuItem);
    return menu;
  }

  /**
   * Creates "Options" menu for the ACLEditor Frame.
   */
  private Menu createOptionsMenu()
  {
    Menu menu = new Menu("Options");
    MenuItem confirmations;
    menu.add(confirmations = new MenuItem("Confirmations..."));
    confirmations.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_frame.getOptionsManager().confirmationsWindow();
      }
    });
    return menu;
  }

  /**
   * Creates "Help" menu for the ACLEditor Frame.
   */
  private Menu createHelpMenu()
  {
    Menu menu = new Menu("Help");
    MenuItem about;
    menu.add(about = new MenuItem("About..."));
    about.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_frame.getMessageManager().about();
      }
    });
    return menu;
  }


  /**
   * Sets the font explicitly on the bar, each menu, each of its items and the items of a submenu
   * one level down, e.g. File, then a submenu, then that submenu's items.
   */
  public void setFont(Font font)
  {
    super.setFont(font);
    for(int i=0;i<getMenuCount();i++) {
      Menu menu = getMenu(i);
      menu.setFont(font);
      for(int j=0;j<menu.getItemCount(); j++) {
        MenuComponent item = menu.getItem(j);
        item.setFont(font);
        if (item instanceof Menu) {
          Menu subMenu = (Menu) item;
          for(int k=0;k<subMenu.getItemCount(); k++) subMenu.getItem(k).setFont(font);
        }
      }
    }
  }


  /**
   * Set once in the constructor; every listener reads it when its item fires, not when the
   * listener is built.
   */
  private MainFrame m_frame;
  public Menu m_editSubMenu; 
}
