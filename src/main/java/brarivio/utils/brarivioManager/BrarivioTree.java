/*
 * Shows sites and their contents as a tree, choosing each node's icons by item type and import
 * state. Selection changes reach the manager through an item listener, which refreshes the field
 * list and then the menus. Branches are built recursively from container items. update removes
 * every top-level branch, asks each site to update, and rebuilds it.
 */
package brarivio.utils.brarivioManager;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;

import symantec.itools.awt.TreeNode;
import symantec.itools.awt.TreeView;

/**
 * Each node carries its BrarivioItem as its data object, and getSelectedItem depends on that.
 */
public class BrarivioTree extends TreeView implements Cloneable {
    private BrarivioManager frame;
    /**
     * Size of the buffer update uses to hold the top-level sites while their nodes are removed.
     */
    public final int MAX_SITES = 30;
    
    class SymItem implements ItemListener {
        
        public void itemStateChanged(ItemEvent event) {
            if (event.getSource() == BrarivioTree.this)
                BrarivioTree_itemStateChanged(event);
        }
    }
    
    public BrarivioTree(BrarivioManager frame) {
        this.frame = frame;
        this.addItemListener(new SymItem());
    }
    
    /**
     * The manager's refresh methods catch exceptions from this call and treat them as no usable
     * selection.
     */
    public BrarivioItem getSelectedItem() {
        return (BrarivioItem)getSelectedNode().getDataObject();
    }
    
    /**
     * Changes only the selected node's icons. Import and Unimport use it to keep an
     * AmbassadorItem's icon in step with its import state.
     */
    public void setSelectedImg(Image collapsedImage, Image expandedImage) {
        TreeNode node = getSelectedNode();
        node.setCollapsedImage(collapsedImage);
        node.setExpandedImage(expandedImage);
    }
    
    /**
     * With newNode true the branch is appended at the top level, as update does for each site;
     * otherwise it is inserted relative to the selected node.
     */
    public void createBranch(ContainerItem item, boolean newNode) {
        TreeNode node;
        if (newNode)
            node = null;
        else
            node = getSelectedNode();
        recursiveCreateBranch(item, node);
        this.redraw();
    }
    
    /**
     * Depth-first: an item's node is placed before its children, and each child is inserted
     * relative to that new node.
     */
    private void recursiveCreateBranch(BrarivioItem item, TreeNode node) {
        TreeNode newNode = makeNode(item);
        newNode.setDataObject(item);
        if (node == null)
            append(newNode);
        else
            insert(newNode, node, 0);
        if (item instanceof ContainerItem) {
            for (Enumeration e = ((ContainerItem)item).getChilds() ; e.hasMoreElements() ; )
                recursiveCreateBranch((BrarivioItem)e.nextElement(), newNode);
        }
    }
    
    /**
     * Every top-level node is taken as a SiteItem and removed first; each site is then updated and
     * its branch rebuilt. A site whose update throws gets its stack trace printed and is still
     * rebuilt from whatever state it holds.
     */
    public void update() {
        TreeNode rootNode;
        TreeNode node;
        SiteItem[] sites;
        int i;
        
        sites = new SiteItem[MAX_SITES];
        i = 0;
        
        rootNode = getRootNode();
        // Walks the top level through sibling links, starting from the root node, and stores each
        // site before removing its node.
        node = rootNode;
        while (node != null) {
            sites[i++] = (SiteItem)node.getDataObject();
            remove(node);
            node = node.getSibling();
        }
        
        System.gc();
        for (int j = 0 ; j < i ; j++) {
            try {
                sites[j].update();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            createBranch(sites[j], true);
        }
    }
    
    /**
     * Like createBranch but for a single node without children; the selected node is read even
     * when the node is appended.
     */
    public void createNode(BrarivioItem item, boolean newNode) {
        TreeNode node = makeNode(item);
        TreeNode beforeNode = getSelectedNode();
        node.setDataObject(item);
        if (newNode)
            append(node);
        else
            insert(node, beforeNode, 0);
        this.redraw();
    }
    
    /*
     * Builds a tree node whose icons depend on the kind of item.
     */
    private TreeNode makeNode(BrarivioItem item) {
        Images images = frame.getImages();
        
        // Ambassadors are tested before containers, so an item that is both gets the import-state
        // icon instead of the open and closed container icons.
        if (item instanceof AmbassadorItem) {
            if (((AmbassadorItem)item).isImported())
                return new TreeNode(item.getCaption(), images.itemImg, images.itemImg);
            else
                return new TreeNode(item.getCaption(), images.notImportedImg, images.notImportedImg);
        } else if (item instanceof ContainerItem) {
            return new TreeNode(item.getCaption(), images.containerClosedImg, images.containerOpenImg);
        } else
            return new TreeNode(item.getCaption(), images.itemImg, images.itemImg);
    }
    
    
    /**
     * Refreshes the list before the menus, the same order the manager's commands use.
     */
    void BrarivioTree_itemStateChanged(ItemEvent event) {
        frame.updateList_Action();
        frame.updateMenus_Action();
    }
    
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    public Dimension getMinimumSize() {
        return new Dimension(250, 400);
    }
}
