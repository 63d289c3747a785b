/*
 * Runs the main window of a site management tool: a tree of sites and their contents on the left,
 * a two-column list of the selected item's fields on the right, and a menu bar whose commands act
 * on the tree selection. Every menu event goes through one Action listener, which picks the
 * matching *_Action method by comparing the event source with the menu item fields. Most commands
 * that change the tree end with the same three calls: updateList_Action refills the list for the
 * new selection, updateMenus_Action enables only the commands that fit the selected item's type,
 * and the tree is redrawn. The whole interface is built in addNotify, so the isApplet flag must be
 * set before that runs, because it decides whether the Tools and Examples menus exist.
 */
package brarivio.utils.brarivioManager;

import brarivio.BrarivioProperties;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JSplitPane;

/**
 * The frame also serves as shared context: the tree and list receive it in their constructors and
 * use getImages and the refresh methods through it.
 */
public class BrarivioManager extends Frame {
    JSplitPane splitterPanel;
    BrarivioTree brarivioTree;
    BrarivioMultiList brarivioList;
    BrarivioCom brarivioCom;
    /**
     * Icon set shared with the tree and list through getImages; it is built with the applet when
     * one is given, else with null.
     */
    Images images;
    /**
     * Read in addNotify to decide whether the Tools and Examples menus and their listeners are
     * created; when true, those item fields stay null.
     */
    boolean isApplet;
    MenuBar mainMenuBar;
    Menu Site;
    MenuItem Connect;
    MenuItem Disconnect;
    MenuItem Shutdown;
    MenuItem Update;
    MenuItem Exit;
    Menu Connections;
    /**
     * Link, Unlink, AddAPO, RemoveAPO, Import, Unimport, Disconnect and Shutdown are the eight
     * entries updateMenus_Action switches on and off by selection; the other entries are never
     * disabled there.
     */
    MenuItem Link;
    MenuItem Unlink;
    MenuItem AddAPO;
    MenuItem RemoveAPO;
    MenuItem Import;
    MenuItem Unimport;
    Menu Tools;
    MenuItem Wizard;
    MenuItem ACLBuilder;
    MenuItem Brarivio;
    MenuItem KShell;
    Menu Examples;
    MenuItem SBalance;
    MenuItem sep1;
    MenuItem BookStores;
    MenuItem sep2;
    MenuItem IOShell;
    Menu Help;
    MenuItem About;
    
    /**
     * Opens the same QuitDialog as the Exit command when the user closes the window, and only for
     * close events whose source is the manager frame itself.
     */
    static class Window extends WindowAdapter {
        private BrarivioManager manager;
        
        public void windowClosing(WindowEvent event) {
            if (event.getSource() == manager)
                new QuitDialog(manager, true).setVisible(true);
        }
        
        Window(BrarivioManager manager) {
            this.manager = manager;
        }
    }
    
    
    /**
     * One instance is registered on every menu item, and it matches the event source against the
     * item fields by identity. In applet mode the Tools and Examples fields are null, so they
     * never match a source.
     */
    class Action implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == About)
                About_Action();
            else if (object == Exit)
                Exit_Action();
            else if (object == Connect)
                Connect_Action();
            else if (object == AddAPO)
                AddAPO_Action();
            else if (object == RemoveAPO)
                RemoveAPO_Action();
            else if (object == Link)
                Link_Action();
            else if (object == Unlink)
                Unlink_Action();
            else if (object == Import)
                Import_Action();
            else if (object == Unimport)
                Unimport_Action();
            else if (object == Disconnect)
                Disconnect_Action();
            else if (object == Shutdown)
                Shutdown_Action();
            else if (object == Update)
                Update_Action();
            else if (object == Wizard)
                Wizard_Action();
            else if (object == ACLBuilder)
                ACLBuilder_Action();
            else if (object == Brarivio)
                Brarivio_Action();
            else if (object == KShell)
                KShell_Action();
            else if(object == SBalance)
                SBalance_Action();
            else if (object == BookStores)
                BookStores_Action();
            else if (object == IOShell)
                IOShell_Action();
        }
    }
    
    
    public static void main(String args[]) {
        BrarivioProperties.printCopyrightMessage( System.err );
        BrarivioManager frame = new BrarivioManager();
        frame.pack();
        frame.setVisible(true);
    }
    
    /**
     * Disconnect is enabled only while a SiteItem is selected. The item reference is taken before
     * removeSelected, so its host name and home name are still available for the disconnect after
     * its node has left the tree.
     */
    void Disconnect_Action() {
        SiteItem item = (SiteItem)brarivioTree.getSelectedItem();
        brarivioTree.removeSelected();
        item.getBrarivioCom().disconnect(item.getHostName(),item.getHomName());
        updateList_Action();
        updateMenus_Action();
        brarivioTree.redraw();
    }
    
    /**
     * The tree node is removed only when shutdown returns true; a false result leaves the tree and
     * menus unchanged. An exception shows an error dialog and returns before any refresh.
     */
    void Shutdown_Action() {
        boolean done;
        
        SiteItem item = (SiteItem)brarivioTree.getSelectedItem();
        try {
            done = item.getBrarivioCom().shutdown(item.getHostName(), item.getHomName());
        }
        catch (Exception e) {
            MessageDlg dialog;
            
            dialog = new MessageDlg(this, "Shutdown Error", "The shutdown failed", true);
            dialog.setVisible(true);
            return;
        }
        if (done) {
            brarivioTree.removeSelected();
            updateList_Action();
            updateMenus_Action();
            brarivioTree.redraw();
        }
    }
    
    void Import_Action() {
        AmbassadorItem item = (AmbassadorItem)brarivioTree.getSelectedItem();
        if (item != null) {
            try {
                item.importAPO();
                // Switch the selected node to the imported icon, the same one makeNode gives an
                // imported AmbassadorItem, so the icon follows isImported without rebuilding the
                // tree. On failure the icon and menus stay as they were.
                brarivioTree.setSelectedImg(images.itemImg, images.itemImg);
                updateList_Action();
                updateMenus_Action();
                brarivioTree.redraw();
            }
            catch (Exception e) {
                MessageDlg dialog;
                
                dialog = new MessageDlg(this, "Import Error", "The import action failed", true);
                dialog.setVisible(true);
            }
        }
    }
    
    /**
     * Mirror of Import_Action: on success the node switches to the not-imported icon, and on
     * failure nothing but the error dialog happens.
     */
    void Unimport_Action() {
        AmbassadorItem item = (AmbassadorItem)brarivioTree.getSelectedItem();
        if (item != null) {
            try {
                item.unimportAPO();
                brarivioTree.setSelectedImg(images.notImportedImg, images.notImportedImg);
                updateList_Action();
                updateMenus_Action();
                brarivioTree.redraw();
            }
            catch (Exception e) {
                MessageDlg dialog;
                
                dialog = new MessageDlg(this, "Unimport Error", "The unimport action failed", true);
                dialog.setVisible(true);
            }
        }
    }
    
    /**
     * Linking itself happens inside LinkDlg. This method only opens the dialog for the selected
     * VicinityItem and refreshes the list, menus and tree after setVisible returns.
     */
    void Link_Action() {
        VicinityItem item = (VicinityItem)brarivioTree.getSelectedItem();
        if (item != null) {
            LinkDlg dialog;
            
            dialog = new LinkDlg(item, this, true);
            dialog.setVisible(true);
            updateList_Action();
            updateMenus_Action();
            brarivioTree.redraw();
        }
    }
    
    /**
     * On failure the exception text is shown and the method returns with the node still in the
     * tree; only a successful unlink removes it.
     */
    void Unlink_Action() {
        RemoteSiteItem item = (RemoteSiteItem)brarivioTree.getSelectedItem();
        if (item != null) {
            try {
                item.unlink();
            }
            catch (Exception e) {
                MessageDlg dialog;
                
                dialog = new MessageDlg(this, "Unlink Error", e.toString(), true);
                dialog.setVisible(true);
                return;
            }
            brarivioTree.removeSelected();
            updateList_Action();
            updateMenus_Action();
            brarivioTree.redraw();
        }
    }
    
    /**
     * Like Link_Action: the component is added inside AddAPODlg for the selected HomeItem, and the
     * views are refreshed after setVisible returns.
     */
    void AddAPO_Action() {
        HomeItem item = (HomeItem)brarivioTree.getSelectedItem();
        if (item != null) {
            AddAPODlg dialog;
            
            dialog = new AddAPODlg(item, this, true);
            dialog.setVisible(true);
            updateList_Action();
            updateMenus_Action();
            brarivioTree.redraw();
        }
    }
    
    /**
     * Unlike Unlink_Action, the catch block does not return, so the node is removed from the tree
     * whether or not remove succeeded.
     */
    void RemoveAPO_Action() {
        APOItem item = (APOItem)brarivioTree.getSelectedItem();
        if (item != null) {
            try {
                item.remove();
            }
            catch (Exception e) {
                MessageDlg dialog;
                
                dialog = new MessageDlg(this, "Remove Component Error", e.toString(), true);
                dialog.setVisible(true);
            }
            brarivioTree.removeSelected();
            updateList_Action();
            updateMenus_Action();
            brarivioTree.redraw();
        }
    }
    
    
    /**
     * Opens the connect dialog and, after setVisible returns, copies the dialog's connection
     * reference into the frame; a null left by the dialog makes the field null too.
     */
    void Connect_Action() {
        ConnectDlg dialog;
        
        dialog = new ConnectDlg(this, "Connect to a BRARIVIO site", true);
        dialog.setVisible(true);
        // Keeps the connection object of the last dialog; Disconnect and Shutdown use the
        // selected site's own one.
        brarivioCom = dialog.brarivioCom;
        updateList_Action();
        updateMenus_Action();
        brarivioTree.redraw();
    }
    
    /**
     * Rebuilds every top-level site branch through BrarivioTree.update, which calls update on each
     * site. It then refreshes the list and menus for whatever is selected after the rebuild.
     */
    void Update_Action() {
        brarivioTree.update();
        updateList_Action();
        updateMenus_Action();
        brarivioTree.redraw();
    }
    
    /**
     * Sets the eight selection-dependent commands from the selected item's type. The type checks
     * run in a fixed order and the first match returns, so an item matching several types follows
     * the earliest one.
     */
    void updateMenus_Action() {
        BrarivioItem item;
        
        try {
            item = brarivioTree.getSelectedItem();
        }
        catch (Exception ex) {
            Link.setEnabled(false);
            Unlink.setEnabled(false);
            AddAPO.setEnabled(false);
            RemoveAPO.setEnabled(false);
            Import.setEnabled(false);
            Unimport.setEnabled(false);
            Disconnect.setEnabled(false);
            Shutdown.setEnabled(false);
            return;
        }
        
        if (item instanceof VicinityItem) {
            Link.setEnabled(true);
            Unlink.setEnabled(false);
            AddAPO.setEnabled(false);
            RemoveAPO.setEnabled(false);
            Import.setEnabled(false);
            Unimport.setEnabled(false);
            Disconnect.setEnabled(false);
            Shutdown.setEnabled(false);
            return;
        }
        // A HomeItem offers Add Component only when its parent's name equals
        // ItemFactory.SITE_NAME. Any other HomeItem falls through to the later checks and, failing
        // those, ends with everything disabled.
        if ((item instanceof HomeItem) && item.getParent().getName().equals(ItemFactory.SITE_NAME)) {
            Link.setEnabled(false);
            Unlink.setEnabled(false);
            AddAPO.setEnabled(true);
            RemoveAPO.setEnabled(false);
            Import.setEnabled(false);
            Unimport.setEnabled(false);
            Disconnect.setEnabled(false);
            Shutdown.setEnabled(false);
            return;
        }
        if (item instanceof AmbassadorItem) {
            Link.setEnabled(false);
            Unlink.setEnabled(false);
            AddAPO.setEnabled(false);
            RemoveAPO.setEnabled(false);
            Disconnect.setEnabled(false);
            Shutdown.setEnabled(false);
            
            // Exactly one of Import and Unimport is enabled, chosen by the item's current import
            // state, so the offered command is always the opposite of that state.
            if (((AmbassadorItem)item).isImported()) {
                Import.setEnabled(false);
                Unimport.setEnabled(true);
            } else {
                Import.setEnabled(true);
                Unimport.setEnabled(false);
            }
            return;
        }
        if (item instanceof SiteItem) {
            Link.setEnabled(false);
            Unlink.setEnabled(false);
            AddAPO.setEnabled(false);
            RemoveAPO.setEnabled(false);
            Import.setEnabled(false);
            Unimport.setEnabled(false);
            Disconnect.setEnabled(true);
            Shutdown.setEnabled(true);
            return;
        }
        if (item instanceof RemoteSiteItem) {
            Link.setEnabled(false);
            Unlink.setEnabled(true);
            AddAPO.setEnabled(false);
            RemoveAPO.setEnabled(false);
            Import.setEnabled(false);
            Unimport.setEnabled(false);
            Disconnect.setEnabled(false);
            Shutdown.setEnabled(false);
            return;
        }
        if (item instanceof APOItem) {
            Link.setEnabled(false);
            Unlink.setEnabled(false);
            AddAPO.setEnabled(false);
            RemoveAPO.setEnabled(true);
            Import.setEnabled(false);
            Unimport.setEnabled(false);
            Disconnect.setEnabled(false);
            Shutdown.setEnabled(false);
            return;
        }
    
        // Reached for a null item or for any type not tested above: all eight entries are
        // disabled.
        Link.setEnabled(false);
        Unlink.setEnabled(false);
        AddAPO.setEnabled(false);
        RemoveAPO.setEnabled(false);
        Import.setEnabled(false);
        Unimport.setEnabled(false);
        Disconnect.setEnabled(false);
        Shutdown.setEnabled(false);
    }
    
    /**
     * Shows the selected item's fields, or an empty list when the tree has no nodes. The selection
     * is read before the count check, so an exception from that read also ends in an empty list.
     */
    void updateList_Action() {
        try {
            BrarivioItem item;
            
            item = brarivioTree.getSelectedItem();
            if (brarivioTree.getCount() == 0) {
                brarivioList.clear();
            } else
                brarivioList.update(item);
        }
        catch (Exception ex) {
            brarivioList.clear();
        }
    }
    
    void About_Action() {
        AboutDialog dialog;
        
        dialog = new AboutDialog(this, true);
        dialog.setVisible(true);
    }
    
    void Exit_Action() {
        QuitDialog dialog;
        
        dialog = new QuitDialog(this, true);
        dialog.setVisible(true);
    }
    
    void IOShell_Action() {
        // Starts a separate JVM with this process's class path, so the child can load the same
        // brarivio classes, and this process's policy, which the Browser's security manager needs.
        new InvokeInProcess("InterOperability Shell", new String[] { "java", "-Djava.security.policy=" + System.getProperty("java.security.policy"), "-classpath", System.getProperty("java.class.path"), "brarivio.ioshell.ui.Browser" }, this).start();
    }
    
    /**
     * Unlike IOShell, the Wizard and ACL Builder children get only the class path and no security
     * policy property.
     */
    void Wizard_Action() {
        new InvokeInProcess("Brarivio Wizard", new String[] { "java", "-classpath", System.getProperty("java.class.path"), "brarivio.utils.wizard.gui.WizardFrame" }, this).start();
    }
    
    void ACLBuilder_Action() {
        new InvokeInProcess("ACL Builder", new String[] { "java", "-classpath", System.getProperty("java.class.path"), "brarivio.utils.aclbuilder.Main" }, this).start();
    }
    
    void Brarivio_Action() {
        BrarivioDialog dialog;
        
        dialog = new BrarivioDialog(this, "Start Brarivio...", true);
        dialog.setVisible(true);
    }
    
    void KShell_Action() {
        KShellDialog dialog;
        
        dialog = new KShellDialog(this, "Start KShell...", true);
        dialog.setVisible(true);
    }
    
    /**
     * SBalance and BookStores run appletviewer on local HTML pages instead of starting a JVM on a
     * class.
     */
    void SBalance_Action() {
        new InvokeInProcess("Distributed Balance", new String[] { "appletviewer", "applets/sbalance.html" }, this).start();
    }
    
    void BookStores_Action() {
        new InvokeInProcess("Distributed Bookstore", new String[] { "appletviewer", "applets/books.html" }, this).start();
    }
    
    /**
     * Sets isApplet before calling addNotify itself, because addNotify reads it to decide on the
     * Tools and Examples menus. Images is built here with a null applet.
     */
    public BrarivioManager() {
        this.images = new Images(null);
        this.isApplet = false;
        this.addNotify();
    }
    
    /**
     * Runs the default constructor first, so the title set here replaces the fixed title that
     * addNotify sets.
     */
    public BrarivioManager(String title) {
        this();
        setTitle(title);
    }
    
    /**
     * Does not call addNotify, so the components and menus are built only when AWT makes the frame
     * displayable, and isApplet is already true by then.
     */
    public BrarivioManager(Applet applet) {
        this.images = new Images(applet);
        this.isApplet = true;
    }
    
    /**
     * Each showing moves the frame to 100,100 on screen; hiding leaves its location alone.
     */
    public void setVisible(boolean b) {
        if (b)
            setLocation(100, 100);
        super.setVisible(b);
    }
    
    public void addNotify() {
        super.addNotify();
        this.setLayout(new BorderLayout(0,0));
        // Goes through the overridden setVisible with false, so the frame is not repositioned
        // here.
        this.setVisible(false);
        // This is only a starting size: main's pack replaces it with one computed from the split
        // pane's preferred 600 by 400.
        this.setSize(552,391);
        this.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.setTitle("Brarivio Manager");
        brarivioTree = new BrarivioTree(this);
        this.brarivioTree.setEnabled(false);
        brarivioList = new BrarivioMultiList(this);
        splitterPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,brarivioTree,brarivioList);
        splitterPanel.setContinuousLayout(true);
        splitterPanel.setOneTouchExpandable(false);
        splitterPanel.setDividerSize(1);
        // 250 matches BrarivioTree's minimum width, so the tree starts at its minimum.
        splitterPanel.setDividerLocation(250);
        splitterPanel.setPreferredSize(new Dimension(600, 400));
        add(splitterPanel, BorderLayout.CENTER);
        mainMenuBar = new MenuBar();
        Site = new Menu("Site");
        Connect = new MenuItem("Connect...");
        // A false argument means the shortcut works without Shift, so Connect is the platform
        // shortcut key plus C. The same applies to the other shortcuts below.
        Connect.setShortcut(new MenuShortcut('C', false));
        Site.add(Connect);
        Disconnect = new MenuItem("Disconnect");
        Site.add(Disconnect);
        Shutdown = new MenuItem("Shutdown");
        Site.add(Shutdown);
        Site.addSeparator();
        Update = new MenuItem("Update!");
        Update.setShortcut(new MenuShortcut('T', false));
        Site.add(Update);
        Site.addSeparator();
        Exit = new MenuItem("Exit");
        Exit.setShortcut(new MenuShortcut('X', false));
        Site.add(Exit);
        mainMenuBar.add(Site);
        Connections = new Menu("Connections");
        Link = new MenuItem("Link Site ...");
        Link.setShortcut(new MenuShortcut('L', false));
        Connections.add(Link);
        Unlink = new MenuItem("Unlink Site");
        Connections.add(Unlink);
        Connections.addSeparator();
        AddAPO = new MenuItem("Add Component...");
        AddAPO.setShortcut(new MenuShortcut('A', false));
        Connections.add(AddAPO);
        RemoveAPO = new MenuItem("Remove Component");
        Connections.add(RemoveAPO);
        Connections.addSeparator();
        Import = new MenuItem(" Import Component");
        Import.setShortcut(new MenuShortcut('I', false));
        Connections.add(Import);
        Unimport = new MenuItem("Unimport Component");
        Connections.add(Unimport);
        mainMenuBar.add(Connections);
        // Tools and Examples exist only outside applet mode. In an applet these fields stay null,
        // so their listeners below are added under the same test.
        if (false == this.isApplet()) {
            Tools = new Menu("Tools");
            IOShell = new MenuItem("IOShell");
            Tools.add(IOShell);
            Wizard = new MenuItem("Wizard");
            Tools.add(Wizard);
            ACLBuilder = new MenuItem("ACL Builder");
            Tools.add(ACLBuilder);
            Tools.addSeparator();
            Brarivio = new MenuItem("Start Brarivio...");
            Tools.add(Brarivio);
            KShell = new MenuItem("Start KShell...");
            Tools.add(KShell);
            mainMenuBar.add(Tools);

            Examples = new Menu("Examples");
            SBalance = new MenuItem("SBalance");
            Examples.add(SBalance);
            Examples.addSeparator();
            BookStores = new MenuItem("Smart Purchase");
            Examples.add(BookStores);
            mainMenuBar.add(Examples);
        }
        
        Help = new Menu("Help");
        mainMenuBar.setHelpMenu(Help);
        About = new MenuItem("About");
        Help.add(About);
        mainMenuBar.add(Help);
        this.setMenuBar(mainMenuBar);
        // Runs here, after every menu item exists, so the eight selection-dependent entries
        // already match the current selection before the frame is shown.
        updateMenus_Action();
        this.addWindowListener(new Window(this));
        // A single listener serves every item, and its dispatch compares against these fields. Any
        // new menu item must be stored in a field, checked in Action, and registered here.
        Action action = new Action();
        About.addActionListener(action);
        Exit.addActionListener(action);
        AddAPO.addActionListener(action);
        RemoveAPO.addActionListener(action);
        Link.addActionListener(action);
        Unlink.addActionListener(action);
        Import.addActionListener(action);
        Unimport.addActionListener(action);
        Connect.addActionListener(action);
        Disconnect.addActionListener(action);
        Shutdown.addActionListener(action);
        Update.addActionListener(action);
        if (false == this.isApplet()) {
            Wizard.addActionListener(action);
            ACLBuilder.addActionListener(action);
            Brarivio.addActionListener(action);
            KShell.addActionListener(action);
            SBalance.addActionListener(action);
            BookStores.addActionListener(action);
            IOShell.addActionListener(action);
        }
    }
    
    /**
     * Returns the connection from the most recent Connect dialog, or null before any connect.
     */
    public BrarivioCom getBrarivioCom() {
        return brarivioCom;
    }
    
    public BrarivioTree getBrarivioTree() {
        return brarivioTree;
    }
    
    public Images getImages() {
        return images;
    }
    
    public boolean isApplet() {
        return isApplet;
    }
}
