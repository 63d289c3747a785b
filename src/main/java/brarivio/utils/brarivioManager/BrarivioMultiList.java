/*
 * Fills a two-column table, name and description, with the fields of one tree item. The rows are
 * grouped as basic behaviour, extended behaviour, basic state and extended state, in that order.
 * Each update discards all rows and rebuilds them, taking the icons from the owning manager's
 * shared image set.
 */
package brarivio.utils.brarivioManager;

import java.awt.Dimension;
import java.awt.Image;
import java.util.Enumeration;

import symantec.itools.awt.MultiList;

public class BrarivioMultiList extends MultiList {
    private BrarivioItem item;
    private BrarivioManager frame;
    
    public static final int NAME_COL = 0;
    public static final int DESCRIPTION_COL = 1;
    
    public BrarivioMultiList(BrarivioManager frame) {
        super(2);
        
        this.frame = frame;
        String[] strings = { "Item Name", "Item Description" };
        // Failures while setting up headings, sorting or resizing are swallowed, so the list is
        // still created, possibly without those features.
        try {
            setFocusIndicatedVisually(true);
            setHeadings(strings);
            setHeadingVisible(true);
            setAllowSorting(true);
            setAllowResizingOfColumns(true);
        }
        catch (Exception exception) {}
        redraw();
    }
    
    
    /**
     * The item must be stored before inserting, because insertFields reads the field rather than a
     * parameter.
     */
    public void update(BrarivioItem item) {
        clear();
        this.item = item;
        insertByType();
        redraw();
    }
    
    
    /**
     * Rows are numbered across all four groups in call order. For example, two basic behaviour
     * fields fill rows 0 and 1, and the first extended behaviour field goes to row 2.
     */
    private void insertByType() {
        int row = 0;
        Images images = frame.getImages();
        
        row = insertFields(row, BrarivioItem.BASIC_BEHAVIOUR, images.basicMethodImg, "()");
        row = insertFields(row, BrarivioItem.EXTENDED_BEHAVIOUR, images.extendedMethodImg, "()");
        row = insertFields(row, BrarivioItem.BASIC_STATE, images.basicItemImg, "");
        row = insertFields(row, BrarivioItem.EXTENDED_STATE, images.extendedItemImg, "");
    }
    
    /**
     * Writes one row per field of the given type, starting at row, and returns the next free row;
     * behaviour groups append "()" to each name. An empty group returns row unchanged.
     */
    private int insertFields(int row, int type, Image image, String tag) {
        for (Enumeration e = item.getFields(type) ; e.hasMoreElements() ;) {
            FieldItem field = (FieldItem)e.nextElement();
            addCell(row, NAME_COL, field.getName() + tag, image);
            addTextCell(row, DESCRIPTION_COL, field.getDescription());
            row++;
        }
        return row;
    }
    
    public Dimension getMinimumSize() {
        return new Dimension(350, 400);
    }
}
