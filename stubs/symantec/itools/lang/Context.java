/*
 * Stand-in for the Symantec Visual Cafe runtime context: holds the document base of the applet
 * that runs the program.
 */
package symantec.itools.lang;

import java.net.URL;

public class Context {
    private static URL documentBase;

    public static void setDocumentBase(URL url) {
        documentBase = url;
    }
}
