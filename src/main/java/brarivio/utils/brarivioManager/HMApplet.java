/*
 * Opens the BrarivioManager window from an applet, passing the applet itself. addNotify records
 * the document base in the shared Context before the peer is created, then drops the layout
 * manager and fixes the size at 552 by 391.
 */
package brarivio.utils.brarivioManager;

import java.applet.Applet;

import symantec.itools.lang.Context;

public class HMApplet extends Applet {
   public void init() {
      super.init();
      BrarivioManager hm= new BrarivioManager(this);
      hm.setVisible(true);
   }
   
   public void addNotify()
      {
        // Record the document base in the shared context
        Context.setDocumentBase(getDocumentBase());
         
        super.addNotify();
   
        setLayout(null);
        setSize(552,391);
      }

}
