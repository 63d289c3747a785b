package brarivio.utils.brarivioManager;

// a class for all the gui errors

class GuiError extends Exception {
   public GuiError() {
      super();
   }
   /**
    * The message becomes this exception's detail message.
    */
   public GuiError(java.lang.String msg) {
      super(msg);
   }
}
