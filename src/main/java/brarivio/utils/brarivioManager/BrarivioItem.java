/*
 * Models one node of a site's remote object tree, named by a dotted path built from its ancestors;
 * a parent path "root" and name "a" give "root.a". The site is copied from the parent at
 * construction, and a root item starts with none. update asks the site's BrarivioCom for the
 * node's info and sorts four name-to-description tables into FieldLists indexed by the type
 * constants.
 */
package brarivio.utils.brarivioManager;

import java.util.Enumeration;
import java.util.Hashtable;

public class BrarivioItem {

   //Constants for type of field available
   
   public static final int BASIC_STATE = 1; //basic state fields
   public static final int EXTENDED_STATE = 2; //extended state fields
   public static final int BASIC_BEHAVIOUR = 3; //basic behaviour functions
   public static final int EXTENDED_BEHAVIOUR = 4; //extended behaviour functions

   public BrarivioItem(BrarivioItem parent, String name){
      this.parent = parent;
      this.name = name;
      if (this.parent!=null){
         objPath = this.parent.getObjPath()+"."+this.name;
         site = parent.getSite();
      }
      else{ //root item
         objPath = this.name;
         site = null;
      }
   }
   
   public void update() throws Exception{
      String hostname = site.getHostName();
      String homname = site.getHomName();
      BrarivioCom brarivioCom = site.getBrarivioCom();
      Object[] info;
      
      // Any failure to fetch, such as an unreachable site or an unknown path, leaves the item with
      // no fields and the description "Null item" instead of throwing.
      try {
         info = brarivioCom.getInfo(hostname,homname,objPath); 
      } catch (Exception e) {
         fields = null;
         description = "Null item";
         return;
      }
      // Size 5 lets the constants 1 to 4 index directly; slot 0 stays unused.
      fields = new FieldList[5];
      // The info array is read as: 0 description, 1 basic state, 2 extended state, 3 basic
      // behaviour, 4 extended behaviour.
      description = (String)info[0];
      createFields((Hashtable)info[2],EXTENDED_STATE);
      createFields((Hashtable)info[1],BASIC_STATE);
      createFields((Hashtable)info[4],EXTENDED_BEHAVIOUR);
      createFields((Hashtable)info[3],BASIC_BEHAVIOUR);
   }
   
   /**
    * Keys and values must be Strings; insert keeps each list ordered by name.
    */
   private void createFields(Hashtable h, int type){
      fields[type] = new FieldList();
      Enumeration e = h.keys();
      Object key,value;
      String name, description;
      FieldItem fieldItem;
      while (e.hasMoreElements()){
         key = e.nextElement();
         value = h.get(key);
         description = (String)value;
         name = (String)key;
         fieldItem = new FieldItem(name,description);
         fields[type].insert(fieldItem);
      }   
   }
   
   public String getName(){
      return name;
   }
   
   public String getObjPath(){
      return this.objPath;
   }
   
   public String getCaption(){
      return this.name;
   }
   
   public SiteItem getSite(){
      return site;
   }
   
   public BrarivioItem getParent(){
      return this.parent;
   }

   /**
    * Returns null when the last update failed. Each call gives a fresh enumeration that starts at
    * the list head.
    */
   public FieldEnumeration getFields(int type){
      if (fields==null)
         return null;
      else
      return fields[type].getEnumeration();
   }

   public String getDescription(){
      return description;
   }

   protected String name, objPath;
   protected SiteItem site;
   protected BrarivioItem parent;
   protected FieldList[] fields;
   protected String description;
}
