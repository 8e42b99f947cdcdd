package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Character choice (ScreenNo 2): browses the cars with the side arrows; a free car leads to the
 * level choice, a locked one starts its purchase. The arrows are also the game's steering buttons.
 */
public final class CharacterScreen extends Canvas {

	// car picked for the game
	public static int chosen = 0;

	// car 0 is free; cars 1 and 2 are sold by these products
	private static final String[] productIds = { null, "1243633", "1243634" };
	/**
	 * Static, so an unlock holds for every CharacterScreen for the rest of the run; nothing here
	 * saves it.
	 */
	private static boolean[] locked = { false, true, true };

	// browse arrows, drawn by GameCanvas2 as its side buttons
	public Image leftSideImage;
	public Image rightSideImage;

	private ApplicationMidlet midlet;
	private Image[] cars;
	private int index;

	public CharacterScreen(ApplicationMidlet midletApplication) {
		setFullScreenMode(true);
		midlet = midletApplication;
		// One image per car, /res/car/car0.png upward; Character must parse as an int or parseInt
		// throws.
		cars = new Image[Integer.parseInt(ApplicationMidlet.Character)];
		// The arrows are a fifth of the shorter side, e.g. 48 px on a 240x320 screen.
		int size = (int) (Math.min(getWidth(), getHeight()) * 0.2);
		try {
			leftSideImage = ImageAssets.resizeImage(Image.createImage("/res/item/left.png"), size, size);
			rightSideImage = ImageAssets.resizeImage(Image.createImage("/res/item/right.png"), size, size);
			for (int i = 0; i < cars.length; i++) {
				cars[i] = Image.createImage("/res/car/car" + i + ".png");
			}
		} catch (Exception e) {
			System.out.println("Exception= " + e);
		}
	}

	/** Opens a bought car. */
	static void unlock(int car) {
		locked[car] = false;
	}

	/** Brings the browse position back to the chosen car. */
	void reset() {
		index = chosen;
		repaint();
	}

	protected void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setColor(20, 30, 90);
		g.fillRect(0, 0, w, h);
		g.setColor(255, 255, 255);
		g.drawString("Choose your car", w / 2, 10, Graphics.HCENTER | Graphics.TOP);
		Image car = cars[index];
		// Car images are strips of three frames (still, left, right, as Paddle cuts them); only
		// the first frame is drawn here.
		g.drawRegion(car, 0, 0, car.getWidth() / 3, car.getHeight(), Sprite.TRANS_NONE, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
		if (locked[index]) {
			g.drawString("Locked", w / 2, h / 2 + car.getHeight() / 2 + 5, Graphics.HCENTER | Graphics.TOP);
		}
		g.drawImage(leftSideImage, 0, h / 2, Graphics.LEFT | Graphics.VCENTER);
		g.drawImage(rightSideImage, w, h / 2, Graphics.RIGHT | Graphics.VCENTER);
		g.drawImage(ImageAssets.backIcon, w - ImageAssets.backIcon.getWidth(), h - ImageAssets.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
	}

	protected void keyPressed(int code) {
		if (code == -3 || code == KEY_NUM4) {
			browse(-1);
		} else if (code == -4 || code == KEY_NUM6) {
			browse(1);
		} else if (code == -5) {
			choose();
		} else if (code == -7) {
			midlet.showMenuScreen();
		}
	}

	protected void pointerPressed(int x, int y) {
		int w = getWidth();
		int h = getHeight();
		// The arrow hit bands are the arrow height centred on the middle line, matching the
		// VCENTER anchor used in paint.
		int half = leftSideImage.getHeight() / 2;
		Image car = cars[index];
		// The back icon is tested first, so a tap in its corner never counts as an arrow or the
		// car.
		if (x > w - ImageAssets.backIcon.getWidth() && y > h - ImageAssets.backIcon.getHeight()) {
			midlet.showMenuScreen();
		} else if (y > h / 2 - half && y < h / 2 + half && x < leftSideImage.getWidth()) {
			browse(-1);
		} else if (y > h / 2 - half && y < h / 2 + half && x > w - rightSideImage.getWidth()) {
			browse(1);
		} else if (Math.abs(x - w / 2) < car.getWidth() / 6 && Math.abs(y - h / 2) < car.getHeight() / 2) {
			choose();
		}
	}

	// steps to the next or previous car, wrapping around
	private void browse(int step) {
		// Adding cars.length keeps the sum non-negative before %, so stepping back from car 0
		// gives the last car.
		index = (index + step + cars.length) % cars.length;
		repaint();
	}

	// plays a free car, buys a locked one
	private void choose() {
		if (locked[index]) {
			// A locked car is not chosen here; it only becomes playable once unlock() is called
			// for it.
			midlet.controller.buy(productIds[index]);
		} else {
			// Paddle loads its car image from chosen.
			chosen = index;
			midlet.StartLevelScreen();
		}
	}
}
