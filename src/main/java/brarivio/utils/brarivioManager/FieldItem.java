/*
 * Holds one named, described entry of a doubly linked list. FieldList.insert sets next and prev so
 * that entries stay ordered by name.
 */
package brarivio.utils.brarivioManager;

public class FieldItem {

   public FieldItem(String name, String description){
      this.name = name;
      this.description = description;
   }
   
   public String getName(){
      return this.name;
   }

   public String getDescription(){
      return this.description;
   }
   
   protected String name, description;
   protected FieldItem next = null, prev = null;
}
