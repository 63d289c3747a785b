package brarivio.utils.brarivioManager;

/**
 * Represent an item in the Explorer representing a local site
 */
public class SiteItem extends ContainerItem {

	//The name of the host where the site created
	private String hostName;

	//The name of the site's HOM
	private String homName;
	
	/**
	 * Connection used by this item and by items that reach the site through the site field.
	 */
	private BrarivioCom brarivioCom;


	/*
	 * Constructs a new SiteItem object and connects to the site
	 * 
	 * @param hostName the host name where the site is running
	 * 
	 * @param homName the HOM name where the site is running
	 * 
	 * @throws Exception if could not connect to the site
	 *  
	 */
	public SiteItem(String hostName, String homName, BrarivioCom brarivioCom) throws Exception{

		//Call the base class constructor
		super(null, ItemFactory.SITE_NAME);
		this.hostName = hostName;
		this.homName = homName;
		this.brarivioCom = brarivioCom;
		
		// Set before connect(), because update() runs inside it and may already need the site.
		site = this;
		//connect to the site
		connect();
	}


	//-----------------------------------------------------------
	/**
	 * Connecting to remote site and update the item.
	 * @throws Exception if the connection failed
	 */
	private void connect() throws Exception{
	  
		// If connecting throws, the constructor throws too and no SiteItem is created.
		brarivioCom.connect(hostName, homName);
		update();
	}
	

	//-----------------------------------------------------------
	/**
	 * Gets the caption that identifies the item
	 * 
	 *  @return A string containing the caption
	 */
	public String getCaption() {

		// For host "h" and home "x" this gives "//h/x".
		return "//" + hostName + "/" + homName;
	}


	public BrarivioCom getBrarivioCom() {
		return brarivioCom;
	}
	
	public String getHostName() {
		return hostName;
	}
	
	public String getHomName() {
		return homName;
	}
}
