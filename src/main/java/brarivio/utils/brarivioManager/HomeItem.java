package brarivio.utils.brarivioManager;

/**
 * A home item whose children are APOs or ambassadors. ItemFactory picks the child kind from the
 * name of this home's parent.
 */
public class HomeItem extends ContainerItem {
    
    public HomeItem(BrarivioItem parent) {
	super(parent,ItemFactory.HOME_NAME);
    }

    //add a new APO to this home with the specified key and name
    public APOItem addAPO(String apoKey, String apoName)throws Exception { 

	//test the parent of this home 
	if (!(parent instanceof SiteItem)) {
	    // Only a home that sits directly under a site can hold APOs. Any other home holds
	    // ambassadors.
	    throw new GuiError("Internal Error : can't add an APO to this home");
	}
	
	//ask the site to add the new APO			
	site.getBrarivioCom().addAPO(site.getHostName(),
				  site.getHomName(), 
				  apoKey,     
				  apoName); 	
	
	//create the new APOItem
	APOItem apoItem = (APOItem)ItemFactory.getItem(this,apoName);
	apoItem.update();
	
	//update the end of this home list of children
	update();
	
	return apoItem;
    }

}
