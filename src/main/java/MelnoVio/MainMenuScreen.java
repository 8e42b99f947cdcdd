package MelnoVio;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Launch screen (ScreenNo 0): shows the game's name, then a short one-shot timer prepares and
 * counts the rate-me prompt, which ends on the splash screen.
 */
public class MainMenuScreen extends Canvas implements Runnable {
	private ApplicationMidlet midlet;
	private Timer timer;

	public MainMenuScreen(ApplicationMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		// Read after setFullScreenMode so the size is that of the full screen.
		Constants.SCREEN_WIDTH = getWidth();
		Constants.SCREEN_HEIGHT = getHeight();
	}

	/** true starts the one-shot launch timer (again), false cancels it. */
	void setActive(boolean active) {
		// Cancelling any running timer first means a second setActive(true) never leaves two
		// launch timers.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (active) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					// The task cancels its own timer once it runs, so the launch step happens only
					// once.
					setActive(false);
					midlet.initRateMe();
					// Queued behind the screens initRateMe set, so the rate alert covers the
					// screen actually shown.
					Display.getDisplay(midlet).callSerially(MainMenuScreen.this);
				}
			}, 1000);
		}
	}

	/** Counts this launch for the rate-me prompt. */
	public void run() {
		midlet.checkRateMe();
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xFFFFFF);
		g.drawString("MelnoVio", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
	}
}
