/*
 * Starts the FarsiTest MIDlet in MicroEmulator without a window, waits for its SampleCanvas,
 * paints it into an off-screen image and checks sampled pixels for the line and the text. A second
 * test calls FarsiShaper.shape directly on short strings, so it needs no running MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The sample MIDlet, and the shaping that turns Persian letters into the forms the bitmap fonts
 * hold.
 */
public class FarsiTestTest {

    @Test
    public void sampleDrawsItsLineAndText() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "FarsiTest"});
        Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        // Polls at most 100 times at 20 ms, about two seconds; if the canvas never appears, the
        // cast below throws instead of failing an assertion.
        for (int i = 0; i < 100 && !(display.getCurrent() instanceof SampleCanvas); i++) {
            Thread.sleep(20);
        }
        SampleCanvas canvas = (SampleCanvas) display.getCurrent();
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(image.getGraphics());
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // The mask drops the alpha byte, so only a black pixel at (50, 50) passes.
        assertEquals("line", 0, pixels[50 * image.getWidth() + 50] & 0xffffff);
        int glyphPixels = 0;
        // Counts black pixels in the box x 70 to 99, y 100 to 139; more than 20 means the text was
        // drawn there.
        for (int y = 100; y < 140; y++) {
            for (int x = 70; x < 100; x++) {
                if ((pixels[y * image.getWidth() + x] & 0xffffff) == 0) {
                    glyphPixels++;
                }
            }
        }
        assertTrue("text", glyphPixels > 20);
    }

    @Test
    public void shapeChoosesFormsFromNeighbours() {
        assertEquals("initial, medial, final", "\uFE91\uFE92\uFE90", FarsiShaper.shape("ببب"));
        assertEquals("isolated after a non-joining letter", "\uFE8D\uFE8F", FarsiShaper.shape("اب"));
        assertEquals("isolated after zhe and alef-madda", "\uFB8A\uFE8F \uFE81\uFE8F", FarsiShaper.shape("ژب آب"));
        assertEquals("isolated between spaces", " \uFE8F ", FarsiShaper.shape(" ب "));
        // ASCII digits become Arabic-Indic digits, and a digit already in that form passes
        // unchanged.
        assertEquals("digits", "١٢٣", FarsiShaper.shape("12٣"));
        assertEquals("mirrored parentheses", ")\uFE8F(", FarsiShaper.shape("(ب)"));
        assertEquals("other characters pass", "x", FarsiShaper.shape("x"));
    }
}
