package brarivio.utils.brarivioManager;

/**
 * Represent an item in the visor which represents the site's vicinity
 */
public class VicinityItem extends ContainerItem {

	//--------------------------------------------------------------------------------------------
	/*
	 * Constructs a new VicinityItem object
	 * 
	 * @param parent the parent item
	 */
	public VicinityItem(BrarivioItem parent) {

		//call the base class constructor
		super(parent, ItemFactory.VICINITY_NAME);
	}

	//-----------------------------------------------------------------------------------------
	/*
	 * links to a remote IOO, creates new remote site item and updates sub tree
	 *  
	 * @param hom The name of the remote home where the IOO is located
	 * 
	 * @param alias The local name to assign to the linked site
	 * 
	 * @return The new remote site Item created
	 */ 
	public RemoteSiteItem link(String hom, String alias) throws Exception{

	    // Order matters: link remotely first, then build the item, then refresh it and this
	    // subtree. If link throws, nothing is created.
	    RemoteSiteItem retVal = null;
	    
		//link to the remote site
		BrarivioCom brarivioCom = site.getBrarivioCom();
		// The remote IOO is always linked under the fixed name "site".
		brarivioCom.link(site.getHostName(), site.getHomName(), hom, "site", alias);
	        
		//create new remote site item
		retVal = (RemoteSiteItem)ItemFactory.getItem(this, alias);
		
		//update the new item
		retVal.update();
	    
		//update the sub tree
		update();

		// The cast above assumes ItemFactory returns a RemoteSiteItem for a child of the vicinity.
		// Any other type throws ClassCastException.
		return retVal;
	}
}
