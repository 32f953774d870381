/*
 * Shows one PNG image centred on a filled background and waits for a key press or a tap. loadImage
 * picks the plain file or its smaller _s variant to fit the canvas, and paint draws whichever was
 * loaded, or an error message when none was. Each press goes through advance: the first help page
 * turns into the second in place, any other image hands control to the midlet's showNext, and a
 * screen with no image exits the midlet.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageScreen extends Canvas {

    private int layoutFlags;
    private int backgroundColor;
    private String imagePath;
    private Image image;
    private boolean layoutPending;
    private Taghvim midlet;

    public ImageScreen(Taghvim midlet, String imagePath, int picture, int color, boolean flip) {
        this.imagePath = imagePath;
        this.image = null;
        this.layoutPending = true;
        this.midlet = midlet;
        this.layoutFlags = 0;
        // Passed to Graphics.setColor as a packed RGB value for the whole-screen fill.
        this.backgroundColor = 6401759;
        loadImage();
    }

    protected final void keyPressed(int keyCode) {
        advance();
    }

    // Leaves the first help page for the second one; any other screen hands over to the next one.
    private void advance() {
        // A failed or skipped load leaves image null, so a press closes the application instead of
        // advancing.
        if (this.image == null) {
            this.midlet.exitMIDlet();
            return;
        }
        if (imagePath.indexOf("help1")==-1) {
            midlet.showNext();
        } else {
            // Given without extension because loadImage appends .png or _s.png. The new path no
            // longer contains help1, so the next press calls showNext.
            imagePath = "/menu/help2";
            layoutPending = false;
            // On success loadImage sets layoutPending back to true, so paint runs its layout pass
            // again.
            loadImage();
            repaint();
        }
    }

    private void loadImage() {
        try {
            // An empty path loads nothing and keeps the current image.
            if (this.imagePath.equals("")) {
                return;
            }
            this.image = Image.createImage(this.imagePath + ".png");
            if ((this.image.getWidth() > getWidth()) || (this.image.getHeight() > getHeight())) {
                // The _s file is used without a second size check. If it fails to load, the
                // exception leaves the larger image in place.
                this.image = Image.createImage(this.imagePath + "_s.png");
            }
            this.layoutPending = true;
            return;
        } catch (IOException e) {
            System.err.println("Error: Cannot load " + this.imagePath);
            e.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        
        if (this.layoutPending) {
            int flags = this.layoutFlags;
            // Alignment measurements; their results are not used.
            if ((flags & Graphics.RIGHT) == Graphics.RIGHT) {
                getWidth();
                this.image.getWidth();
            }
            if ((flags & Graphics.HCENTER) == Graphics.HCENTER) {
                getWidth();
                this.image.getWidth();
            }
            if ((flags & Graphics.BOTTOM) == Graphics.BOTTOM) {
                getHeight();
                this.image.getHeight();
            }
            if ((flags & Graphics.VCENTER) == Graphics.VCENTER) {
                getHeight();
                this.image.getHeight();
            }
            layoutPending = false;
        }
        g.setColor(this.backgroundColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (this.image != null) {
            // Halves the spare space: a 120 by 100 image on a 176 by 208 canvas lands at 28, 54.
            // An image larger than the canvas gets negative offsets and is clipped evenly on both
            // sides.
            int i = (getWidth() - this.image.getWidth()) / 2;
            int j = (getHeight() -  this.image.getHeight()) / 2;
            g.drawImage(this.image, i, j, Graphics.TOP | Graphics.LEFT);
            return;
        }
        // Reached only when no image was loaded.
        g.setColor(0, 0, 0);
        g.drawString("Internal problem !", 3, 10, 0);
        g.drawString("Contact me", 3, 40, 0);
        g.drawString("contact@mail.example", 3, 70, 0);
    }

    /**
     * Drags do nothing, so only a press advances.
     */
    protected final void pointerDragged(int x, int y) {
    }

    protected final void pointerPressed(int x, int y) {
        advance();
    }
    
}
