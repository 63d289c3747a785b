/*
 * Starts a Browser from inside an applet with an empty argument array, then sizes the applet to
 * 100 by 100.
 */
package brarivio.ioshell;

import brarivio.ioshell.ui.Browser;

import java.applet.Applet;

/**
 * IOShell GUI Applet
 */
 
public class AppletGUI extends Applet {
	    
    public void init() {
	super.init();

	Browser browser = new Browser ();
        String[] args = {};
        browser.init(args);
	
	setSize(100,100);
    }	
}
