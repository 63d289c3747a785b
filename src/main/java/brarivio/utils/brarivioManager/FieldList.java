package brarivio.utils.brarivioManager;

public class FieldList{
   private FieldItem head = null;
   /**
    * Keeps ascending name order. A name equal to an existing one is placed before it.
    */
   public void insert(FieldItem item){
      if (head==null){
         head = item;
         return;
      }
      
      FieldItem cur = head;
      
      // Stops at the first node whose name is not smaller, or at the last node.
      for (;item.name.compareTo(cur.name)>0 && cur.next!=null; cur = cur.next);
      if (item.name.compareTo(cur.name)>0){ //end of the list
         item.prev = cur;
         cur.next = item;
      }
      else{ //we should place item before cur
         item.prev = cur.prev;
         item.next = cur;
         if (cur.prev==null){ //cur is the head of the list
            head = item;
         }
         else{
            cur.prev.next = item;
         }
         cur.prev = item;
      }
   }   
   public FieldEnumeration getEnumeration(){
      return new FieldEnumeration(head);
   }
}
