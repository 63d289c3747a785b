package brarivio.utils.wizard.gui;

import brarivio.utils.wizard.translator.HAPOInfo;
import brarivio.utils.wizard.translator.HDataItemInfo;
import brarivio.utils.wizard.translator.HInfo;
import brarivio.utils.wizard.translator.HMethodInfo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.awt.TreeNode;
import symantec.itools.awt.TreeView;

/**
 * Tree of APO nodes kept as top-level siblings, each with method children first and data-item
 * children after them. Commands reach the listener either from popup menu items or as ActionEvents
 * posted with dispatchButton as their source.
 */
public class ProjectTree extends TreeView
 
implements
		ActionListener,	    // for popup menus
		ItemListener, 	   	// for selection changes
		KeyListener, 		// for accelerators
		MouseListener 		// for popup menus
{


//<h1> Special Intializations </h1>

public ProjectTree( java.awt.event.ActionListener	listener) {

	setBackground(new Color(0xc0c0c0));
	
	setFont( new java.awt.Font( "Dialog", java.awt.Font.PLAIN, 15));
	
	// remember the listener
	this.listener = listener; // used for building popup-menus
	
	// Never shown on screen. It only serves as the source of posted ActionEvents, so the queue
	// delivers them to the listener registered on it.
	dispatchButton = new java.awt.Button();
	dispatchButton.addActionListener(listener);
	
	// create popup-menu for selected APO nodes
	menu_apo = new java.awt.PopupMenu();
	menu_apo.add( createMenuItem("New APO", "new apo"));
	menu_apo.addSeparator();
	menu_apo.add( createMenuItem("New Method", "new method"));
	menu_apo.add( createMenuItem("New Variable", "new variable"));
	menu_apo.addSeparator();
	menu_apo.add( createMenuItem("Edit source", "edit source"));
	menu_apo.add( createMenuItem("Compile", "compile"));
	menu_apo.add( createMenuItem("Delete", "delete"));
	add( menu_apo);
	
	// create popup-menu for selected APO nodes without ambassador
	menu_apo_no_amb = new java.awt.PopupMenu();
	menu_apo_no_amb.add( createMenuItem("New APO", "new apo"));
	menu_apo_no_amb.addSeparator();
	menu_apo_no_amb.add( createMenuItem("New Method", "new method"));
	menu_apo_no_amb.add( createMenuItem("New Variable", "new variable"));
	menu_apo_no_amb.add( createMenuItem("Create Ambassador", "create ambassador"));
	menu_apo_no_amb.addSeparator();
	menu_apo_no_amb.add( createMenuItem("Edit Source", "edit source"));
	menu_apo_no_amb.add( createMenuItem("Compile", "compile"));
	menu_apo_no_amb.add( createMenuItem("Delete", "delete"));
	add( menu_apo_no_amb);

	
	// create popup-meu for selected method nodes
	menu_method = new java.awt.PopupMenu();
	menu_method.add( createMenuItem("Edit Source", "edit source"));
	menu_method.add( createMenuItem("Compile", "compile"));
	menu_method.add( createMenuItem("Delete", "delete"));
	menu_method.add( createMenuItem("Properties", "properties"));
	add( menu_method);

	// create popup-menu for selected data-item nodes
	menu_item = new java.awt.PopupMenu();
	menu_item.add( createMenuItem("edit source", "edit source"));
	menu_item.add( createMenuItem("delete", "delete"));
	menu_item.add( createMenuItem("properties", "properties"));
	add( menu_item);


	// create popup-menu for empty tree/background
	menu_nil = new java.awt.PopupMenu();
	menu_nil.add( createMenuItem("new APO", "new apo"));
	add( menu_nil);
	

	// register listeners to TreeView events
	addActionListener( this);		// for double clicks on nodes
	addItemListener( this);			// for selections of nodes
	addMouseListener( this);		// for popup menu activation
	addKeyListener( this);			// for accelerators

} // ctor

public void itemStateChanged(java.awt.event.ItemEvent evt) {
        
	// deselections are ignored while the tree holds more than one node
	if( (evt.getStateChange() == java.awt.event.ItemEvent.DESELECTED) && getCount() > 1) {
		// silenty ignore!!! the selected node went away, so the next selection updates the menus
		previous = null;
		return;
	} else {
		
		// use the name of the objects class to determine if node was changed!
		String	className = ((TreeNode)evt.getItem()).getDataObject().getClass().getName();
		
		// Only a change in the class of the selected data object posts "update". Moving between
		// two methods posts nothing, and since previous starts as null the first selection always
		// posts.
		if( className.equals(previous) ) {
			//consume!!!
			return;
		} else {
			
			//save new class name!
			previous = className;
		
			// dispatch update event!
			java.awt.event.ActionEvent actionEvent = new java.awt.event.ActionEvent(dispatchButton, java.awt.event.ActionEvent.ACTION_PERFORMED, "update");
			// Posted to the queue rather than called directly, so the listener runs after the tree
			// has finished handling the selection.
			getToolkit().getSystemEventQueue().postEvent(actionEvent);
		}
	}
}


//<h1> Handling of an event that was sent from the tree </h1>
//An action on a node brings up the "edit source" code.
public void actionPerformed(java.awt.event.ActionEvent action) {
	
	// send the edit-source action to the dispatcher
	java.awt.event.ActionEvent actionEvent = new java.awt.event.ActionEvent(dispatchButton, java.awt.event.ActionEvent.ACTION_PERFORMED, "edit source");
	
	getToolkit().getSystemEventQueue().postEvent(actionEvent);
}

//<h1> Handling of key events fro ProjectTree </h1>
protected void handleKeyPressed( java.awt.event.KeyEvent 	key) {

	// The superclass key handling is skipped while the tree is empty.
	if( getCount() > 0) {
		super.handleKeyPressed(key);
	}
}

public void keyPressed(java.awt.event.KeyEvent evt) {
	
	// Only Delete is turned into a command; other keys reach the tree through handleKeyPressed.
	if( evt.getKeyCode() == KeyEvent.VK_DELETE ) {
		// send event to the dispatcher
		java.awt.event.ActionEvent actionEvent = new java.awt.event.ActionEvent( dispatchButton, java.awt.event.ActionEvent.ACTION_PERFORMED, "delete");
		getToolkit().getSystemEventQueue().postEvent(actionEvent);

	}
}
public void keyReleased(java.awt.event.KeyEvent evt) {
}
public void keyTyped(java.awt.event.KeyEvent evt) {
}

//<h1> Handling of "TreeView" mouse events </h1>
// based on the type of the selected node a different menu is displayed
//
public void mouseReleased(java.awt.event.MouseEvent evt) {
	
	// only show popup on right mouse button!
	if( ((evt.getModifiers() & java.awt.event.InputEvent.BUTTON3_MASK) == 0))
		return;
	
	int 	x = evt.getX();
	int 	y = evt.getY();
	
	// The menu follows the current selection, not the node under the pointer. Nothing is shown
	// when nothing is selected or when the data object is none of the three kinds.
	TreeNode node = getSelectedNode();

	// if nothing is selected!
	if( node == null)
		return;
	
	java.lang.Object obj = node.getDataObject();
	if( obj instanceof HAPOInfo) {

		HAPOInfo apo = (HAPOInfo)obj;
		// An ambassador, or an APO that already has one, gets the menu without "Create
		// Ambassador".
		if( apo.isAmbassador() || (apo.getCounterPart() != null)) {
			menu_apo.show( this, x, y);
		} else {
			menu_apo_no_amb.show( this, x, y);
		}
	} else if( obj instanceof HMethodInfo) {

		menu_method.show( this, x, y);

	} else if( obj instanceof HDataItemInfo) {

		menu_item.show( this, x, y);
	}
}

public void mouseClicked(java.awt.event.MouseEvent evt) {
}
public void mouseEntered(java.awt.event.MouseEvent evt) {
}
public void mouseExited(java.awt.event.MouseEvent evt) {
}
public void mousePressed(java.awt.event.MouseEvent evt) {
}

 
//<h1> Internal Helper Routines </h1>

private java.awt.MenuItem createMenuItem(String text, String evt) {
	
	// create the menu item
	java.awt.MenuItem item = new MenuItem( text);
	
	// register the action event
	item.setActionCommand( evt);
	// Menu items talk to the listener directly. The action command, not the label, is what the
	// listener sees, so labels may differ in case between menus.
	item.addActionListener( listener);
	
	return item;
}

/**
 * this method takes a <code>HAPOInfo</code> object and adds a new
 * treenode to the project tree containing the name of the Brarivio Apo. 
 * This node is then sorted in according to the lexicographical order.
 *
 * @param	apo		the APO information to insert.
 */
public void addClass(HAPOInfo apo) {
	
	// IF APO node exists - well ignore
	if( findAPO(apo) != null) {
		return;
	}


	// The APO node must exist first, because addMethods and addDataItems throw when findAPO fails.
	_addClass(apo);

	// add all method and data item children!
	addMethods(apo, apo.methodElements(), true); // true := expand!
	addDataItems(apo, apo.dataItemElements(), true); // expand!
}

/**
 * Top-level order: an ambassador sits right after its counterpart, and other APOs are placed
 * before the first following non-ambassador whose name is equal or greater, ignoring case. Given
 * "alpha", "Gamma", adding "beta" places it between them.
 */
void _addClass(HAPOInfo apo) {
	
	String name = apo.getName();
	
	// create the tree node
	// conditionally choose between ambassador or APO images
	TreeNode newChild = createAPONode(apo);
	
	// if node is an ambassador - just add it below the base object
	if( apo.isAmbassador()) {
		
		HAPOInfo counterPart = apo.getCounterPart();
		
		if( counterPart == null) {
			throw new IllegalArgumentException("ambassadors must have APO counter-parts!");
		} else {
			TreeNode counterPartNode = findAPO(counterPart);

			if( counterPartNode == null) {
				// The counterpart is added with all its members, so there is a node to insert
				// after.
				addClass( counterPart);

				counterPartNode = findAPO(counterPart);
			}
			insert( newChild, counterPartNode, 1); // next sibling
		}

	} else {
		
		TreeNode root = getRootNode();

		if( root == null) {
			append( newChild);
		} else {
			TreeNode it = root;
	
			// run down the list and find place to insert!
			// continue as long as the next node is an ambassador or lexicographical smaller
			for(; it.getSibling() != null; it = it.getSibling()) {
				// Every top-level node is assumed to carry an HAPOInfo, otherwise this cast
				// throws.
				if( (compareIgnoreCase(it.getSibling().getText(), name) >= 0) &&
					!((HAPOInfo)(it.getSibling().getDataObject())).isAmbassador()
				) {
					break;
				}
			}
			
			insert( newChild, it, 1); // next sibling
			invalidate();
		}	
	}
}

/**
 * Each method is inserted sorted, ignoring case, among the leading method children. Throws if the
 * APO has not been added. An empty enumeration only expands and invalidates.
 */
public void addMethods( HAPOInfo apo, Enumeration methods, boolean expand) {
	
	TreeNode apoNode = findAPO( apo);
	
	if( apoNode == null) {
		throw new RuntimeException("ProjectTree.addMethods: Error! APO not found: "+apo.getName());
	}

	TreeNode methodNode = null;

	while( methods.hasMoreElements()) {
		
		// get the methodinfo
		HMethodInfo minfo = (HMethodInfo)methods.nextElement();
		String		name = minfo.getName();
		
		// create the method node to insert
		methodNode = createMethodNode( minfo);

		// check if this is first child node
		if( apoNode.getChild() != null) {
			
			TreeNode it = apoNode.getChild();
			TreeNode prev = null;

		   	// while MethododInfo, forward!
			while(	(it.getDataObject() instanceof HMethodInfo) &&
					(compareIgnoreCase(it.getText(), name) < 0)) {
				
				prev = it;
				it = it.getSibling();

				if( it == null)
					break;
			}

			// A new head child needs addFirstChild, because insert with 1 needs a preceding
			// sibling.
			if( prev == null) {
				addFirstChild( methodNode, apoNode);
			} else {
				insert( methodNode, prev, 1); // next sibling
			}

		} else {
			
			insert( methodNode, apoNode, 0); // child
		}
	}
	
	if( expand) {
		apoNode.expand();
	}
	
	invalidate();
}

/**
 * the method adds a list of dataitems to an newly added (or by addClass()
 * already existing node.
 * the method expects that the node has been added by addClass previously!
 * 
 */
public void addDataItems( HAPOInfo apo, Enumeration items, boolean expand) {

	TreeNode apoNode = findAPO( apo);
	
	if( apoNode == null) {
		throw new RuntimeException("ProjectTree.addDataItems: Error! APO not found: "+apo.getName());		
	}

	TreeNode itemNode = null;

	while( items.hasMoreElements()) {
		
		// get the data item info
		HDataItemInfo iteminfo = (HDataItemInfo)items.nextElement();
		String		  name = iteminfo.getName();
		
		// create the data item node to insert
		itemNode = createItemNode( iteminfo);

		// check if this is first child node
		if( apoNode.getChild() != null) {
			
			TreeNode it = apoNode.getChild();
			TreeNode prev = null;

		   	// skip all methods and smaller data items, forward!
			while(	it != null &&
					( (it.getDataObject() instanceof HMethodInfo) ||
					( compareIgnoreCase(it.getText(), name) < 0))) {
				
				prev = it;
				it = it.getSibling();
			}

			if( prev == null) {
				addFirstChild( itemNode, apoNode);
			} else {
				insert( itemNode, prev, 1); // next sibling
			}

		} else {
			
			insert( itemNode, apoNode, 0); // child
		}
	}
	
	if( expand) {
		apoNode.expand();
	}
	
	invalidate();
}

public void addMethod(HAPOInfo apo, HMethodInfo minfo) {
	
	HMethodInfo[]	minfoArray = new HMethodInfo[1];
	minfoArray[0] = minfo;

	addMethods( apo, new ArrayEnumeration(minfoArray), true);
}

public void addDataItem(HAPOInfo apo, HDataItemInfo iteminfo) {

	HDataItemInfo[]	iteminfoArray = new HDataItemInfo[1];
	iteminfoArray[0] = iteminfo;
	
	addDataItems( apo, new ArrayEnumeration(iteminfoArray), true);
}


/**
 * Lower-cases both sides, so "Beta" sorts after "alpha". A null name throws.
 */
int compareIgnoreCase(String left, String right) {
	return left.toLowerCase().compareTo(right.toLowerCase());
}


/**
 * This function should be used to find an APO node in the tree.
 * The input parameter is an <code>HAPOInfo</code> and its data object
 * is looked for in the tree. If the APO's information can not be found in the
 * tree <code>null</code> is returned.
 * <p>
 * It is important that this method work on the site of the APO information and not
 * on the text of the node. This node can be changed by the user on the tree. As this will
 * apply only a "cosmetic" change only, it otherwise might fail.
 *
 * @param	apo	the APO information object to find as a tree node.
 * @return		the TreeNode carrying the HAPOInfo data object or null if not found.
 */
public TreeNode findAPO( HAPOInfo apo) {
	
	// Looks only at top-level siblings and compares by identity, so method and item objects are
	// never found here. Returns null when the loop runs off the end.
	TreeNode it = getRootNode();

	for(; it != null; it = it.getSibling()) {
		// verifiy if this is the HAPOInfo object needed!
		if( it.getDataObject() == apo) {
			return it;
		}
	}

	// if not found - return null!
	return it;
}

/**
 * Depth-first by identity: the node, then its later siblings with their subtrees, then its own
 * children. Recursion depth grows with the number of siblings.
 */
TreeNode findObject(TreeNode node, HInfo obj) {

	if( node == null)
		return null;

	if( node.getDataObject() == obj) {
		return node;
	}

	TreeNode ret = findObject( node.getSibling(), obj);
	if( ret != null) {
		return ret;
	}

	if( node.getChild() != null) {
		return findObject( node.getChild(), obj);
	}

	return null;
}

public TreeNode findObject( HInfo obj) {
	
	return findObject( getRootNode(), obj);
}

TreeNode createAPONode( HAPOInfo apo) {
	
	TreeNode newChild;
			
	if( apo.isAmbassador()) {
			
		newChild = new TreeNode( apo.getName(), AMBASSADOR_COLLAPSED, AMBASSADOR_OPEN);
			
	} else {
			
		newChild = new TreeNode( apo.getName(), APO_COLLAPSED, APO_OPEN);
	}
	
	newChild.setDataObject( apo);
	
	return newChild;
}

TreeNode createItemNode( HDataItemInfo info) {
	
	TreeNode node = new TreeNode( info.getName(), ITEM, ITEM);
	node.setDataObject(info);
	
	return node;
}

TreeNode createMethodNode( HMethodInfo info) {
	
	TreeNode node = new TreeNode( info.getName(), METHOD, METHOD);
	node.setDataObject(info);

	return node;
}

//<INTERNAL HELPER>

// inserts node as the first child of parent by removing all existing
// children and appending fresh copies of them after the new node
private void addFirstChild( TreeNode node, TreeNode parent) {
	
	Vector 		children = new Vector();
	
	// collect all children. delete only these!
	TreeNode child = parent.getChild();
	while( child != null) {
		children.addElement( child);
		TreeNode removed = child;
		child = child.getSibling();
		remove( removed);
	}
	
	// append to list!
	insert( node, parent, 0); // child
	
	// append all children!
	for( int i = 0; i < children.size(); i++) {
		
		// get the data object and insert a copy!
		Object info = ((TreeNode)children.elementAt(i)).getDataObject();
		TreeNode newChild = null;
		
		if( info instanceof HAPOInfo) {
			
			newChild = createAPONode((HAPOInfo)info);
		
		} else if( info instanceof HMethodInfo) {
			
			newChild = createMethodNode((HMethodInfo)info);
	
		} else if( info instanceof HDataItemInfo) {
			
			newChild = createItemNode((HDataItemInfo)info);
		
		} else {
		
			// Only APO, method and data-item objects can be rebuilt.
			throw new RuntimeException( "ProjectTree.addFirstChild: Unknown HInfo type: "+info.getClass().getName());
		}

		insert( newChild, node, 2); // append to end!
	}
}





//<H1> Data Members </H1>

static final Image APO_OPEN = getImage("apo_open");
/**
 * The fields are initialised in textual order before the static block below, so the tracker sees
 * loaded references. A missing resource leaves the field null.
 */
static final Image APO_COLLAPSED = getImage("apo_closed");
static final Image AMBASSADOR_OPEN = getImage("amb_open");
static final Image AMBASSADOR_COLLAPSED = getImage("amb_closed");
static final Image METHOD = getImage("method");
static final Image ITEM = getImage("variable");

static {
	
	try {
		// Waits until all images are loaded so that nodes paint with their icons at once. Failure
		// is only reported, and the class still loads.
		MediaTracker tracker = new MediaTracker( new Canvas());
		tracker.addImage( APO_OPEN, 0);
		tracker.addImage( APO_COLLAPSED, 1);
		tracker.addImage( AMBASSADOR_OPEN, 2);
		tracker.addImage( AMBASSADOR_COLLAPSED, 3);
		tracker.addImage( METHOD, 4);
		tracker.addImage( ITEM, 5);

		try {
			tracker.waitForAll();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	} catch( Exception ex) {
		System.out.println("Unable to initialize images");
	}

}

static Image getImage( String name) {
	try {
		URL url = ClassLoader.getSystemResource("brarivio/utils/wizard/images/"+name+".gif");
		return Toolkit.getDefaultToolkit().getImage( url);
	} catch( Exception ex) {
		return null;
	}
}

private java.awt.event.ActionListener		listener;
private String								previous;
java.awt.PopupMenu 							menu_apo, menu_apo_no_amb, menu_method, menu_item, menu_nil;
private java.awt.Button						dispatchButton;

}
