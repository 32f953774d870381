/*
 * Canvas that draws a diagonal line across the screen, then renders a fixed string with the b_homa
 * bitmap font, wraps it centered, and draws it at (100, 100).
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class SampleCanvas extends Canvas {

    SampleCanvas(FarsiTest midlet) {
    }

	@Override
    protected final void paint(Graphics graphics) {
		 graphics.drawLine(0, 0, getWidth(), getHeight());
        String str= "\ufe91\ufeea \ufee7\ufe8e\ufee1 \ufea7\ufeaa\ufe8d\r\n";
			TextLayout layout = BitmapFont.getFont("/fonts/b_homa").render(str);
			layout.wrapLines(30,30, 0,Graphics.HCENTER);
                layout.draw(100, 100, graphics);
			
    }

}
