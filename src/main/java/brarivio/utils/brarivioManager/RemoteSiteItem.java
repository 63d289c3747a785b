package brarivio.utils.brarivioManager;

import brarivio.connect.BrarivioURL;

/*
 * Represent an item in the Visor representing a remote site
 */
public class RemoteSiteItem extends ContainerItem {

	// Host name of the remote site
	private String remoteHostName;

	// Hom name of the remote site
	private String remoteHomName;

	/**
	 * Constructs a new item of type RemoteSite.
	 * 
	 * @param parent The parent item
	 * @param name The name of the item
	 */
	public RemoteSiteItem(BrarivioItem parent, String name) {

		// site and objPath are inherited and read right after the base constructor returns.
		super(parent, name);

		// Getting the remote site parameters
		try {
			BrarivioURL url = site.getBrarivioCom().getOriginURL(site.getHostName(), site.getHomName(), objPath);
			remoteHostName = url.getHost();
			remoteHomName = url.getHom();
		} catch (Exception e) {
			// A failed lookup does not abort construction; both remote names stay null.
			System.out.println("unable to get original url");
			System.out.println(e.getMessage());
			System.out.println(e.toString());
		}
	}

	/**
	 * Unlink the remote IOO represented by this item.
	 */
	public void unlink() throws Exception {
		// Unlinks by this item's local name, not by the remote host or home names.
		site.getBrarivioCom().unlink(site.getHostName(), site.getHomName(), name);
	}

	//-----------------------------------------------------------
	/**
	 * Gets a caption identifying the item
	 *  @return The caption
	 */
	public String getCaption() {

		// Without a resolved home name the caption is just the local name. Otherwise a name "lib"
		// gives "lib (//host/hom)".
		if (remoteHomName != null)
			return name + " (//" + remoteHostName + "/" + remoteHomName 
				   + ")"; 
		return name;
	}

	//-----------------------------------------------------------
	/**
	 * Gets the remote site's host name
	 * 
	 * @return The host name string
	 */
	public String getRemoteHostName() {

		return remoteHostName;
	}

	//-----------------------------------------------------------
	/**
	 * Gets the remote site's home name
	 * 
	 * @return The home name
	 */
	public String getRemoteHomName() {

		return remoteHomName;
	}
}
