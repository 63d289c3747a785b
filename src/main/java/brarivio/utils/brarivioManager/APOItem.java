package brarivio.utils.brarivioManager;

/**
 *
 * A node of the BRARIVIO manager tree that holds an APO object.
 *
 */
public class APOItem extends BrarivioItem {

    public APOItem(BrarivioItem parent, String objName) {
        super(parent, objName);
    }

    /* remove an APO */
    public void remove() throws Exception {
        // The APO to remove is identified by the site's host name, its hom name and this node's
        // name.
        site.getBrarivioCom().removeAPO(site.getHostName(), site.getHomName(), name);
    }
}
