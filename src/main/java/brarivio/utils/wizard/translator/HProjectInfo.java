package brarivio.utils.wizard.translator;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Title:        the <b>HProjectInfo</b> class represents the whole BRARIVIO project.
 * <br>This class links <CODE>HAPOInfo</CODE> and holds the general information about the BRARIVIO project.
 * <br><b>BRARIVIO Component Wizard</b>
 */
public class HProjectInfo {
    /**
        this <code>Hashtable</code> contains the set of <code>HAPOInfo</code> representing the APOs of this BRARIVIO project,
        keyed by APO name.
        <br><b>BRARIVIO Component Wizard</b>
     */
    protected Hashtable apoTable = new Hashtable();

    /**
        this function adds the given <code>HAPOInfo</code> to the list of APOs in this BRARIVIO project.
        <br><b>BRARIVIO Component Wizard</b>
        @param apoInfo the <code>HAPOInfo</code> to add.
     */
    public void addAPO(HAPOInfo apoInfo) {
        // Keyed by APO name, so adding a second APO with the same name replaces the first. A null
        // name makes Hashtable throw.
        apoTable.put(apoInfo.getName(), apoInfo);
    }

    /**
        this function removes the APO with the given name from the global APOs table.
        <br><b>BRARIVIO Component Wizard</b>
        @param apoName the APO name to delete
     */
    public void removeAPO(String apoName) {
        // Removing a name that is not present does nothing.
        apoTable.remove(apoName);
    }

    /**
        this function returns the <code>HAPOInfo</code> instance which is APO with the given name.
        <br><b>BRARIVIO Component Wizard</b>
        @param apoName the APO name to return.
        @return a <code>HAPOInfo</code> instance (or <CODE>null</CODE> if such APO doesn't exist).
     */
    public HAPOInfo getAPO(String apoName) {
        // Returns null for an unknown name; a null name makes Hashtable throw.
        return ( (HAPOInfo) apoTable.get(apoName));
    }

    /**
        retrieves all the global APOs of the current BRARIVIO project.
        <br><b>BRARIVIO Component Wizard</b>
        @return an <code>Enumeration</code> of <CODE>HAPOInfo</CODE> representing the BRARIVIO project global APOs elements.
     */
    public Enumeration APOElements() {
        // Hashtable gives no order, so APOs do not come back in the order they were added.
        return apoTable.elements();
    }
}
