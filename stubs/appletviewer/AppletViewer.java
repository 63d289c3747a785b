/*
 * Stand-in for the JDK's appletviewer (JDK 17 has none): hosts one applet class. It creates the
 * applet, gives it an AppletStub (code base: where the class was loaded from; document base: the
 * current folder) and an AppletContext that loads images, puts it in a Frame, shows it and calls
 * init and start; closing the Frame calls stop and destroy and ends the program.
 * Usage: java -cp target/classes appletviewer.AppletViewer CLASS
 */
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletViewer implements AppletStub, AppletContext {
    private final Applet applet;
    private final URL codeBase;
    private final URL documentBase;

    AppletViewer(Applet applet) throws Exception {
        this.applet = applet;
        codeBase = applet.getClass().getProtectionDomain().getCodeSource().getLocation();
        documentBase = new File(".").getCanonicalFile().toURI().toURL();
    }

    public static void main(String[] args) throws Exception {
        Applet applet = (Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setStub(new AppletViewer(applet));
        Frame frame = new Frame("Applet Viewer: " + args[0]);
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        frame.addNotify();
        frame.setSize(Math.max(applet.getWidth(), 200), Math.max(applet.getHeight(), 100) + frame.getInsets().top);
        frame.setVisible(true);
        applet.init();
        applet.start();
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return documentBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return null;
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setSize(width, height);
    }

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(Collections.singletonList(applet));
    }

    public void showDocument(URL url) {
        System.out.println("showDocument: " + url);
    }

    public void showDocument(URL url, String target) {
        showDocument(url);
    }

    public void showStatus(String status) {
        System.out.println(status);
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.emptyIterator();
    }
}
