package brarivio.utils.wizard.translator;

import java.io.IOException;

/**
 * Title:        the <b>Translator</b> interface.
 * <br>classes derived from this interface are responsible for code translations (to compilable code) of HAPOInfo instances.
 * <br><b>BRARIVIO Component Wizard</b>
 * Description:  Component wizard - source code translation
 */
public interface Translator {
    /**
        retrieves the <code>HAPOInfo</code> instance representing the handled APO.
        <br><b>BRARIVIO Component Wizard</b>
        @return the <code>HAPOInfo</code> instance representing the APO.
     */
    HAPOInfo getAPOInfo();

    /**
        generates a BRARIVIO APO code for the stored information.
        <br><b>BRARIVIO Component Wizard</b>
     */
    void writeAPO() throws IOException;

    /**
        generates the given DataItem BRARIVIO code.
        <br><b>BRARIVIO Component Wizard</b>
        @param dItem the DataItem information.
     */
    void writeDataItem(HDataItemInfo dItem) throws IOException, SourceCorruptedException;

    /**
        generates the given Method BRARIVIO code.
        <br><b>BRARIVIO Component Wizard</b>
        @param mItem the Method information.
     */
    void writeMethod(HMethodInfo mItem) throws IOException, SourceCorruptedException;

    /**
        deletes the given DataItem BRARIVIO code.
        <br><b>BRARIVIO Component Wizard</b>
        @param diName the DataItem name to delete.
     */
    void deleteDataItem(String diName) throws IOException, MemberNotFoundException, SourceCorruptedException;

    /**
        deletes the given Method BRARIVIO code.
        <br><b>BRARIVIO Component Wizard</b>
        @param mName the Method name to delete.
     */
    void deleteMethod(String mName) throws IOException, MemberNotFoundException, SourceCorruptedException;

    /**
        modifies the given Method BRARIVIO code.
        <br><b>BRARIVIO Component Wizard</b>
        @param oldMethodName the old Method name.
        @param newMethodInfo the new Method information.
     */
    void modifyMethod(String oldMethodName, HMethodInfo newMethodInfo) throws IOException, MemberNotFoundException, SourceCorruptedException;

    /**
        scans the APO source file and extracts the BRARIVIO item information to the <CODE>HAPOInfo</CODE>.
        This is useful when loading an existing APO (from source file), because this maintains
        the consistency between the source file and the <CODE>HAPOInfo</CODE>.
        <br><b>BRARIVIO Component Wizard</b>
     */
    void readSourceFile() throws IOException, SourceCorruptedException;
}
