package brarivio.utils.brarivioManager;

public class ItemFactory {
    
    //some usful Brarivio Items names
	public static final String SITE_NAME     = "site";
    public static final String HOME_NAME     = "home";	
    public static final String VICINITY_NAME = "vicinity";
    public static final String VISITORS_NAME = "visitors";

    //returns the item that represents the specified brarivio object,
    //chosen by its name and by its parent
    public static BrarivioItem getItem(BrarivioItem parent,
	    		                    String itemName) {
    
		BrarivioItem item = null;

		if(itemName.equals(ItemFactory.VICINITY_NAME))
		    item = new VicinityItem(parent);
	    else if(itemName.equals(ItemFactory.HOME_NAME))
	            item =  new HomeItem(parent);
		else if(itemName.equals(ItemFactory.VISITORS_NAME))
		    item = new ContainerItem(parent,ItemFactory.VISITORS_NAME);
		else if(parent.getName().equals(ItemFactory.VICINITY_NAME))	
		    item = new RemoteSiteItem(parent, itemName);
		else if(parent.getName().equals(ItemFactory.HOME_NAME)) {
		    // A home directly under the site holds APOs. Any other home, such as a remote site's,
		    // holds ambassadors.
		    if(parent.parent.getName().equals(ItemFactory.SITE_NAME))
			//the amb is a common APO
			item = new APOItem(parent,itemName);
		    else 
			item =  new AmbassadorItem(parent,itemName);
		}		
		else
		    item =  new BrarivioItem(parent,itemName);
		
		return(item);
    }

                           
}
