/*
 * A MIDlet that builds a new SampleCanvas on every startApp call and makes it the current screen;
 * pause and destroy do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class FarsiTest extends MIDlet {
	private SampleCanvas canvas;
	private Display display;

	protected void startApp() {
		this.canvas = new SampleCanvas(this);
		this.display = Display.getDisplay(this);
		this.display.setCurrent(this.canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
