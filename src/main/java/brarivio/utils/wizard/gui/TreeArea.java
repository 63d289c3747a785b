package brarivio.utils.wizard.gui;

import brarivio.utils.wizard.translator.HAPOInfo;
import brarivio.utils.wizard.translator.HDataItemInfo;
import brarivio.utils.wizard.translator.HInfo;
import brarivio.utils.wizard.translator.HMethodInfo;
import brarivio.utils.wizard.translator.HProjectInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

import symantec.itools.awt.Label3D;
import symantec.itools.awt.TreeNode;

/*
  This class manages the tree part of the Wizard's main frame.
  It is implemented over the ProjectTree class.
 */
public class TreeArea extends Panel
{
	//////////////////////////////////////////////////////////////////
	/// the following constants are returned by getSelectedType() ////
	/// and represent the project component type that is selected ////
	//////////////////////////////////////////////////////////////////

	// no component selected
	public static final int NONE = 0;
	// APO class selected
	public static final int APO = 1;
	// Java method selected
	public static final int METHOD = 2;
	// Data Item selected
	public static final int VARIABLE = 3;

	// this listener is handed to the tree, which reports
	// item selections to it.
	private ActionListener listener;

	// component part
	Label3D title;
	ProjectTree tree;

	public TreeArea(ActionListener listener)
	{
		// store the listener
		this.listener = listener;

		// BorderLayout later resizes the children, so the explicit sizes and bounds below only
		// hold until the first layout pass.
		setLayout(new BorderLayout(0,0));
		setSize(209,231);
		title = new Label3D();
		// A vetoed change is ignored, and the label keeps its previous text or colour.
		try {title.setText("Component Tree");} catch (PropertyVetoException e) { }
		// Color(255) is the packed RGB value 0x0000FF, which is pure blue.
		try {title.setTextColor(Color.blue);} catch (PropertyVetoException e) { }
		title.setBounds(0,0,209,26);
		title.setFont(new Font("Dialog", Font.BOLD, 14));
		title.setForeground(Color.blue);
		// 12632256 is 0xC0C0C0, a light grey with 192 in each channel.
		title.setBackground(Color.lightGray);
		add("North", title);
		// The same listener is passed to the tree, which reports item selections to it.
		tree = new ProjectTree(listener);
		add("Center", tree);
	}

	/*
	  This method is called, when new nodes are added.
	  It reallocates and repaints the tree.
	 */
	public void validate()
	{
		// Layout comes first so that redraw() works with the updated sizes; newly added nodes only
		// appear after this redraw.
		super.validate();
		tree.redraw();
	}

	/* *****************************************************
	   Methods implementing the BRARIVIO-Wizard functionality
	   ***************************************************** */


	/*
	 subject: add new class (APO or Ambassador)
	 object: an HAPOInfo containing the name of the class
	 */
	public void addClass(HAPOInfo apo)
	{
		// Adding a node refreshes the view right away, but the remove methods below do not call
		// validate().
		tree.addClass(apo);
		validate();
	}

	/*
	  subject: remove a previous added class (APO or Ambassador)
	  object: an HAPOInfo containing the name and other info of the class.
	  */
	public void removeClass(HAPOInfo apo)
	{

		TreeNode node = tree.findAPO(apo);
		// A node that is currently selected is removed through removeSelected() rather than
		// remove(node).
		if(node == tree.getSelectedNode())
			tree.removeSelected();
		else
			tree.remove(node);
	}

	/*
	  subject: add a method to a previously added class
	  object: an HMethodInfo containing the name and other info of the method.
	  */
	public void addMethod(HAPOInfo apo, HMethodInfo method)
	{
		tree.addMethod(apo, method);
		validate();
	}


	/*
	  subject: remove a method from a previously added class
	  object: an HMethodInfo containing the name and other info of the method.
	  */
	public void removeMethod(HMethodInfo method)
	{
		// The tree locates the node from the info object; an unknown method is reported as an
		// exception, not ignored.
		TreeNode node = tree.findObject(method);
		if(node == null)
			throw new IllegalArgumentException("method is not in tree!");
		tree.remove(node);
	}

	/*
	  subject: remove a Data Item from a previously added class
	  object: an HDataItemInfo containing the name and other info of the data item.
	  */
	public void removeDataItem(HDataItemInfo item)
	{
		TreeNode node = tree.findObject(item);
		if(node == null)
			throw new IllegalArgumentException("item is not in tree!");
		tree.remove(node);
	}

	/*
	  subject: add a Data Item to a previously added class
	  object: an HDataItemInfo containing the name and other info of the data item.
	  */
	public void addDataItem(HAPOInfo apo, HDataItemInfo item)
	{
		tree.addDataItem(apo, item);
		validate();
	}

	/*
	  Returns the name of the selected class, or throws an Exception
	  if the selection is not class
	  */
	public String getSelectedAPO()
	{

		// Throws when nothing is selected, because a null selection is not an HAPOInfo.
		HInfo selection = getSelection();
		if(selection instanceof HAPOInfo)
			return selection.getName();
		else
			throw new RuntimeException("TreeArea.getSelectedAPO() - selected node is not APO!");
	}

	/*
	  Returns an object describing the component selected by the user
	  */
	public HInfo getSelection()
	{
		// An empty tree and a tree with no selection both give null.
		if(tree.getCount() == 0)
			return null;
		TreeNode node = tree.getSelectedNode();
		// no node may be selected
		if(node == null)
			return null;
		// Every node's data object must be an HInfo, or this cast throws ClassCastException.
		return (HInfo) node.getDataObject();
	}

	/*
	 Returns the type of component selection (class, method or data member)
	 */
	public int getSelectedType()
	{
		HInfo selection = getSelection();
		// Any HInfo subclass other than the three handled here is rejected with a
		// RuntimeException.
		if(selection == null) return NONE;
		else if(selection instanceof HAPOInfo)
			return APO;
		else if (selection instanceof HDataItemInfo)
			return VARIABLE;
		else if(selection instanceof HMethodInfo)
			return METHOD;
		else
		throw new RuntimeException("TreeArea.getSelectedType() - Unrecognized node in project tree!");
	}

	/*
	  remove all classes from the tree
	  */
	public void clearTree()
	{
		TreeNode node = tree.getRootNode();
		TreeNode next;
		while(node != null)
		{
			// The sibling is read before the node is removed, so the walk never reads links from a
			// node that has already left the tree.
			next = node.getSibling();
			tree.remove(node);
			node = next;
		}
	}

	/*
	 Create a new tree containing the APOs defined in an hProject
	 */
	public void createTree(HProjectInfo project)
	{
		// make sure the tree is empty before starting
		clearTree();
		// Classes are added without a redraw in between; the single validate() after the loop
		// refreshes the view once.
		Enumeration enumeration = project.APOElements();
		HAPOInfo apo;
		while (enumeration.hasMoreElements())
		{
			apo = (HAPOInfo) enumeration.nextElement();
			tree.addClass(apo);
		}
		validate();
	}

	/*
	  returns the minimum size of this frame
	  */
	public Dimension getMinimumSize()
	{
		// This minimum is larger than the 209x231 size set in the constructor.
		return new Dimension(250,400);
	}

}
