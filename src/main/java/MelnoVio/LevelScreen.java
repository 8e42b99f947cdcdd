package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Level choice (ScreenNo 3): three levels in bands one fifth of the screen high; an open level
 * starts the game, a locked one starts its purchase.
 */
public final class LevelScreen extends Canvas {

	// level picked for the game
	public static int chosen = 0;

	// level 0 is free; levels 1 and 2 are sold by these products
	private static final String[] productIds = { null, "1243638", "1243640" };
	/**
	 * Static, shared by every LevelScreen; unlock() changes it for the rest of the run.
	 */
	private static boolean[] locked = { false, true, true };

	private ApplicationMidlet midlet;
	private int selection;

	public LevelScreen(ApplicationMidlet midletApplication) {
		setFullScreenMode(true);
		midlet = midletApplication;
	}

	/** Opens a bought level. */
	static void unlock(int level) {
		locked[level] = false;
	}

	/** Brings the selection back to the chosen level. */
	void reset() {
		selection = chosen;
		repaint();
	}

	protected void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(10, 70, 30);
		g.fillRect(0, 0, w, h);
		g.setColor(255, 255, 255);
		g.drawString("Choose a level", w / 2, 10, Graphics.HCENTER | Graphics.TOP);
		// level i fills the band from (i + 1) to (i + 2) fifths of the height
		for (int i = 0; i < 3; i++) {
			int top = h * (i + 1) / 5;
			if (i == selection) {
				g.setColor(246, 234, 46);
				// drawRect covers width + 1 pixels, so w - 21 leaves 10 px free on both sides; the
				// frame sits 2 px inside the band.
				g.drawRect(10, top + 2, w - 21, h / 5 - 5);
				g.setColor(255, 255, 255);
			}
			// The label's baseline is halfway down its band.
			g.drawString("Level " + (i + 1) + (locked[i] ? " (Locked)" : ""), w / 2, top + h / 10, Graphics.HCENTER | Graphics.BASELINE);
		}
		Image back = ImageAssets.backIcon;
		g.drawImage(back, w - back.getWidth(), h - back.getHeight(), Graphics.TOP | Graphics.LEFT);
	}

	protected void keyPressed(int code) {
		if (code == -1 || code == -3) {
			// Adding 2 mod 3 is one step back with wrap: from level 1 to level 3.
			selection = (selection + 2) % 3;
			repaint();
		} else if (code == -2 || code == -4) {
			selection = (selection + 1) % 3;
			repaint();
		} else if (code == -5) {
			choose();
		} else if (code == -7) {
			midlet.StartCharacterScreen();
		}
	}

	protected void pointerPressed(int x, int y) {
		// Band from the tap: the top fifth (title) gives -1 and the bottom fifth gives 3; only
		// 0..2 choose. E.g. h 320, y 160: 160 * 5 / 320 - 1 = 1.
		int band = y * 5 / getHeight() - 1;
		if (x > getWidth() - ImageAssets.backIcon.getWidth() && y > getHeight() - ImageAssets.backIcon.getHeight()) {
			midlet.StartCharacterScreen();
		} else if (band >= 0 && band < 3) {
			selection = band;
			choose();
		}
	}

	// plays an open level, buys a locked one
	private void choose() {
		if (locked[selection]) {
			// pointerPressed does not repaint, so a selection moved by a tap is drawn here.
			repaint();
			midlet.controller.buy(productIds[selection]);
		} else {
			chosen = selection;
			midlet.showGameScreen();
		}
	}
}
