package brarivio.utils.brarivioManager;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

//this class holds the brarivio manager basic images
public class Images {
        
    public Image basicItemImg;
    public Image extendedItemImg;
    public Image basicMethodImg;
    public Image extendedMethodImg;
    public Image containerOpenImg;
    public Image containerClosedImg;
    public Image itemImg;
    public Image notImportedImg;

    //applet reference
    private Applet _applet;
         
    //constructor
    public Images(Applet applet) {

	_applet = applet;

	//load images
        containerOpenImg   = getImage("openContainer");
	containerClosedImg = getImage("closedContainer");
	itemImg            = getImage("item");
	notImportedImg     = getImage("notImported");
	basicItemImg       = getImage("basicItem");
	extendedItemImg    = getImage("extendedItem");
	basicMethodImg     = getImage("basicMethod");
	extendedMethodImg  = getImage("extendedMethod");
	
	//wait over the images until they are completly loaded
	MediaTracker mt = new MediaTracker(new Canvas());
	mt.addImage(containerOpenImg,0);
	mt.addImage(containerClosedImg,1);
	mt.addImage(itemImg,2);
	mt.addImage(notImportedImg,3);
	mt.addImage(basicItemImg,4);
	mt.addImage(extendedItemImg,5);
	mt.addImage(basicMethodImg,6);
	mt.addImage(extendedMethodImg,7);
	try 
	    {
		mt.waitForAll();
		// A load error is only printed. The fields keep whatever images were returned, loaded or
		// not.
		if (mt.isErrorAny()) 
		    {
			System.out.println("Cannot find images dir (error)");
		    }
	    }
	catch (Exception ex) 
	    {	
		System.out.println("Cannot find images dir (exception)");
	    }
    }

    /**
     * Looks up <name>.gif under brarivio/utils/brarivioManager/images. Without an applet it searches the
     * classpath, otherwise the applet's code base. Returns null if the lookup throws.
     */
    private Image getImage(String imageName) 
    {
	Image image = null;
	try {
	    
	    if(_applet == null) { // not running within a Applet
	    
		URL imageURL =  ClassLoader.getSystemResource(
		    "brarivio/utils/brarivioManager/images/" + imageName + ".gif" );
		Toolkit toolkit = Toolkit.getDefaultToolkit();
	    
		image = toolkit.getImage(imageURL);
	    }
	    else // we're running within an applet.
		image = _applet.getImage(_applet.getCodeBase() ,"brarivio/utils/brarivioManager/images/" + imageName + ".gif" );

	} catch ( Exception nse){}
	    
	return(image);
    }

}
