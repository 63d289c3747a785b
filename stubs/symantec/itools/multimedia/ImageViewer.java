/*
 * Stand-in for the Symantec Visual Cafe ImageViewer: a component that loads the image at a URL
 * (none when the URL is null), paints it at its top left corner and asks for the image's size.
 */
package symantec.itools.multimedia;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

public class ImageViewer extends Canvas {
    private Image image;

    public void setImageURL(URL url) {
        image = url == null ? null : getToolkit().getImage(url);
        if (image != null) {
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(image, 0);
            try {
                tracker.waitForID(0);
            } catch (InterruptedException e) {
            }
        }
        invalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        if (image == null)
            return new Dimension(0, 0);
        return new Dimension(Math.max(image.getWidth(this), 0), Math.max(image.getHeight(this), 0));
    }

    public void paint(Graphics g) {
        if (image != null)
            g.drawImage(image, 0, 0, this);
    }
}
