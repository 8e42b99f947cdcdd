package MelnoVio;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash screen (any key or tap opens the menu) and the images the pages share: the back icon and
 * the image scaler.
 */
public class ImageAssets extends Canvas {
	public static Image backIcon;
	private ApplicationMidlet midlet;
	private Image splash;

	public ImageAssets(ApplicationMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		// Constants must already hold the screen size when this runs.
		int w = Constants.SCREEN_WIDTH, h = Constants.SCREEN_HEIGHT;
		// Same size as GameCanvas2's back image.
		int yOffset = h <= 240 ? 10 : 0;
		try {
			// About 5/24 of the shorter side, roughly 50 px on a 240-wide screen; 30 px high, 20
			// on small screens.
			backIcon = resizeImage(Image.createImage("/res/back.png"), (int) (Math.min(w, h) * 0.20833333333333337), 30 - yOffset);
			splash = resizeImage(Image.createImage("/res/splash.png"), w, h);
		} catch (IOException e) {
			System.out.println("Exception= " + e);
		}
	}

	/** Scales src to w x h by nearest neighbour, keeping alpha. */
	public static Image resizeImage(Image src, int w, int h) {
		int sw = src.getWidth(), sh = src.getHeight();
		int[] in = new int[sw * sh];
		src.getRGB(in, 0, sw, 0, 0, sw, sh);
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// The source pixel for (x, y) is (x * sw / w, y * sh / h); multiplying first keeps
				// it in range, e.g. sw 100, w 50: x 49 reads column 98.
				out[y * w + x] = in[(y * sh / h) * sw + x * sw / w];
			}
		}
		// true keeps each source pixel's alpha byte.
		return Image.createRGBImage(out, w, h, true);
	}

	protected void paint(Graphics g) {
		g.drawImage(splash, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	protected void keyPressed(int keyCode) {
		midlet.showMenuScreen();
	}

	protected void pointerPressed(int x, int y) {
		midlet.showMenuScreen();
	}
}
