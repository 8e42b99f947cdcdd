/*
 * The game menu canvas. Each paint clears to black and draws the two banner strips. It then draws
 * either the open page (help, about or disclaimer) or the five items, with the selected item on a
 * yellow bar. Keys and taps go to the open page first. With no page open, up and down move the
 * selection and fire chooses. A tap opens a banner's link or picks the item under it.
 */
package MelnoVio;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menu (ScreenNo 1): Start Game, Help, About, Disclaimer, Exit between two banner strips. While
 * a page is open (currentScreen != menuScreen) it paints the page and hands it keys and taps.
 */
public class Config extends Canvas {
	public static Image topBanner, bottomBanner;
	public static String topBannerUrl, bottomBannerUrl;
	/**
	 * The offset is 10 on screens at most 240 high and 0 otherwise. Each banner is then 50 -
	 * offset tall, so 40 px on a 240-high screen.
	 */
	public static int bannerOffset;

	ApplicationMidlet midlet;
	// Screens are numbered like the items: 1 help, 2 about, 3 disclaimer.
	int menuScreen = 0;
	int currentScreen = menuScreen;

	private static final String[] items = { "Start Game", "Help", "About", "Disclaimer", "Exit" };
	int selected;
	/**
	 * These are read from Constants when the object is built; MainMenuScreen's constructor sets
	 * them.
	 */
	private int width = Constants.SCREEN_WIDTH, height = Constants.SCREEN_HEIGHT;
	private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	int itemHeight = font.getHeight() + 6;
	/**
	 * Centres the list vertically. For example, height 320 with itemHeight 20 gives (320 - 5 * 20)
	 * / 2 = 110.
	 */
	int itemsTop = (height - items.length * itemHeight) / 2;
	private HelpScreen help;
	private AboutScreen about;
	private DisclaimerPanel disclaimer;

	public Config(ApplicationMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		bannerOffset = height <= 240 ? 10 : 0;
		try {
			topBanner = bottomBanner = ImageAssets.resizeImage(Image.createImage("/res/banner.png"), width, 50 - bannerOffset);
		} catch (IOException e) {
			System.out.println("Exception= " + e);
		}
		topBannerUrl = bottomBannerUrl = ApplicationMidlet.App_Store;
		help = new HelpScreen(this);
		about = new AboutScreen(this);
		disclaimer = new DisclaimerPanel(this);
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		// Banners first: the pages draw their lines and back icon over them.
		g.drawImage(topBanner, 0, 50 - bannerOffset, Graphics.BOTTOM | Graphics.LEFT);
		g.drawImage(bottomBanner, 0, height - 50 + bannerOffset, Graphics.TOP | Graphics.LEFT);
		if (currentScreen == 1) {
			help.drawHelp(g);
		} else if (currentScreen == 2) {
			about.drawAbout(g);
		} else if (currentScreen == 3) {
			disclaimer.paint(g);
		} else {
			g.setFont(font);
			for (int i = 0; i < items.length; i++) {
				int y = itemsTop + i * itemHeight;
				if (i == selected) {
					g.setColor(246, 234, 46);
					g.fillRect(10, y, width - 20, itemHeight);
				}
				g.setColor(i == selected ? 0 : 0xFFFFFF);
				g.drawString(items[i], width / 2, y + 3, Graphics.HCENTER | Graphics.TOP);
			}
		}
	}

	protected void keyPressed(int key) {
		if (currentScreen == 1) {
			help.handleKey(key);
		} else if (currentScreen == 2) {
			about.handleKey(key);
		} else if (currentScreen == 3) {
			disclaimer.keyPressed(key);
		} else if (key == -1) {
			// Adding items.length - 1 instead of subtracting 1 keeps the value non-negative, so up
			// from item 0 wraps to Exit (4).
			selected = (selected + items.length - 1) % items.length;
		} else if (key == -2) {
			selected = (selected + 1) % items.length;
		} else if (key == -5) {
			choose();
		}
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		if (currentScreen == 1) {
			help.handlePointer(x, y);
		} else if (currentScreen == 2) {
			about.handlePointer(x, y);
		} else if (currentScreen == 3) {
			disclaimer.pointerPressed(x, y);
		} else if (y < 50 - bannerOffset) {
			midlet.iOpenUrl(topBannerUrl);
		} else if (y >= height - 50 + bannerOffset) {
			midlet.iOpenUrl(bottomBannerUrl);
		} else if (y >= itemsTop && y < itemsTop + items.length * itemHeight) {
			// Integer division gives the row. For example, with itemHeight 20 a tap 45 px below
			// itemsTop gives 2, which is About. The range check above keeps the row between 0 and
			// 4.
			selected = (y - itemsTop) / itemHeight;
			choose();
		}
		repaint();
	}

	private void choose() {
		if (selected == 0) {
			midlet.StartCharacterScreen();
		} else if (selected == items.length - 1) {
			midlet.quit();
		} else {
			// Values 1 to 3 are the page numbers that paint, keyPressed and pointerPressed test.
			currentScreen = selected;
		}
	}
}
