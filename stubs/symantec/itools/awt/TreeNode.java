/*
 * Stand-in for the Symantec Visual Cafe tree node: one node of a TreeView with a text, two icons
 * (collapsed / expanded), a data object and its child and next-sibling links.
 */
package symantec.itools.awt;

import java.awt.Image;

public class TreeNode {
    String text;
    Image collapsedImage;
    Image expandedImage;
    Object dataObject;
    TreeNode parent;
    TreeNode child;
    TreeNode sibling;
    boolean expanded;
    TreeView view;

    public TreeNode(String text, Image collapsedImage, Image expandedImage) {
        this.text = text;
        this.collapsedImage = collapsedImage;
        this.expandedImage = expandedImage;
    }

    public void setCollapsedImage(Image image) {
        collapsedImage = image;
    }

    public void setExpandedImage(Image image) {
        expandedImage = image;
    }

    public void setDataObject(Object object) {
        dataObject = object;
    }

    public Object getDataObject() {
        return dataObject;
    }

    public TreeNode getSibling() {
        return sibling;
    }

    public TreeNode getChild() {
        return child;
    }

    public String getText() {
        return text;
    }

    /** Shows the node's children. */
    public void expand() {
        expanded = true;
        if (view != null)
            view.redraw();
    }

    void toggle() {
        expanded = !expanded;
        if (view != null)
            view.redraw();
    }
}
