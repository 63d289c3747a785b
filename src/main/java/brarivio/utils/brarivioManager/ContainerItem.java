/*
 * Treats the names of a node's extended-state fields as its children. update rebuilds the child
 * table from scratch and updates each child in turn, so a tree of containers is refreshed depth
 * first.
 */
package brarivio.utils.brarivioManager;

import java.util.Enumeration;
import java.util.Hashtable;

public class ContainerItem extends BrarivioItem {
   
   public ContainerItem(BrarivioItem parent, String name){
      super(parent, name);
   }
   
   private Hashtable children = new Hashtable();
   
   public Enumeration getChilds(){
      return children.elements();
   }
   
   public void update() throws Exception {
      super.update();
      children = new Hashtable();
      Enumeration e = getFields(EXTENDED_STATE);
      while (e.hasMoreElements()){
         FieldItem item = (FieldItem)e.nextElement();
         BrarivioItem child = ItemFactory.getItem(this, item.getName());
         // Children are keyed by name, so a repeated name keeps only the later child.
         children.put(child.getName(),child);
         child.update();
      }
   }
   
}
