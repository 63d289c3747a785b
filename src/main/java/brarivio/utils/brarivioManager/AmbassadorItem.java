/*
 * Tracks whether an ambassador's APO is imported. update() refreshes the item and treats non-null
 * fields as imported. importAPO and unimportAPO call the site's BrarivioCom only when the flag
 * allows, then refresh and set the flag; otherwise they just print a message.
 */
package brarivio.utils.brarivioManager;

public class AmbassadorItem extends BrarivioItem {

    private boolean imported;

    public AmbassadorItem(BrarivioItem parent, String objName) {
        super(parent, objName);
    }

    public void update() throws Exception {
        super.update();
        if (fields == null) imported = false;
        else imported = true;
    }

    /* Import an APO */
    public void importAPO() throws Exception {
        if (!imported) {
            // Passes the grandparent node's object path, then this item's name.
            site.getBrarivioCom().importAPO(site.getHostName(), site.getHomName(),parent.parent.getObjPath(),name);
            update();
            imported = true;
        } else System.out.println("Ambassador already imported");
    }

    public void unimportAPO() throws Exception {
        if (imported) {
            site.getBrarivioCom().unimportAPO(site.getHostName(), site.getHomName(),parent.parent.getObjPath(),name);
            update();
            imported = false;
        } else System.out.println("Ambassador was not imported");
    }

    public boolean isImported() {
        return imported;
    }
}
