package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Puts a rate-me screen on the display and later brings back the screen it covered.
 */
public class RateMePanel {
	private Display display;
	private Displayable covered;

	public RateMePanel(MIDlet midlet) {
		display = Display.getDisplay(midlet);
	}

	public void show(Displayable d) {
		// Only one covered screen is kept; a second show before hide replaces it with the rate
		// screen itself.
		covered = display.getCurrent();
		display.setCurrent(d);
	}

	public void hide() {
		display.setCurrent(covered);
	}
}
