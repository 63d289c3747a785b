/*
 * Walks a FieldItem chain forward through the next links, starting from the head it is given. A
 * null head yields an empty enumeration.
 */
package brarivio.utils.brarivioManager;

import java.util.Enumeration;

public class FieldEnumeration implements Enumeration{

   FieldEnumeration(FieldItem head){
      this.head = head;
      current = head;
   }
   
   public boolean hasMoreElements(){
      if (current==null)
         return false;
      else
         return true;
   }
   
   public Object nextElement(){
      FieldItem item = current;
      // Advances before returning, so hasMoreElements reports false once the last item has been
      // handed out.
      current = current.next;
      return item;
      
   }
   
   private FieldItem current, head;
}
