/*
 * Checks the Config menu by feeding it raw key codes and taps: moving the selection, opening the
 * help, about and disclaimer pages, the banner and privacy URLs handed to platformRequest, text
 * wrapping, and the exit item. Pages are opened with the keys a user would press and are then
 * painted once onto an offscreen image of full screen size.
 */
package MelnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {
	/** Shows the menu, closing a page a failed test may have left open. */
	private static Config menu() {
		Host.boot().showMenuScreen();
		Config c = (Config) Host.waitFor(Config.class);
		c.keyPressed(-7);
		return c;
	}

	/** Opens the page of the given menu item by keys and paints it. */
	private static Config open(int item) {
		Config c = menu();
		// Each -2 press moves the selection one item on; -5 then opens the selected item, which
		// must become currentScreen.
		while (c.selected != item) {
			c.keyPressed(-2);
		}
		c.keyPressed(-5);
		assertEquals(item, c.currentScreen);
		c.paint(Image.createImage(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT).getGraphics());
		return c;
	}

	private static String nextUrl() {
		for (int i = 0; i < 100 && Host.urls.isEmpty(); i++) {
			Host.pause(50);
		}
		// Vector.remove(0) takes the oldest URL, and it throws ArrayIndexOutOfBoundsException if
		// nothing arrived within the five seconds.
		return (String) Host.urls.remove(0);
	}

	@Test
	public void helpOpensAndMinusSevenGoesBack() {
		Config c = open(1);
		c.keyPressed(-7);
		assertEquals(c.menuScreen, c.currentScreen);
	}

	@Test
	public void disclaimerOpensAndBackIconGoesBack() {
		Config c = open(3);
		// The bottom-right corner holds the back icon.
		c.pointerPressed(Constants.SCREEN_WIDTH - 2, Constants.SCREEN_HEIGHT - 2);
		assertEquals(c.menuScreen, c.currentScreen);
	}

	@Test
	public void aboutOpensPrivacyByKeyAndTheTappedBand() {
		Config c = open(2);
		int w = Constants.SCREEN_WIDTH, h = Constants.SCREEN_HEIGHT;
		Host.urls.removeAllElements();
		// On the about page, -5 requests the privacy policy, and taps in four bands are checked in
		// turn: y 10 hits the top banner, h - 52 the privacy link, the bottom-left corner the
		// bottom banner, and the bottom-right corner the back icon.
		c.keyPressed(-5);
		assertTrue(nextUrl().endsWith("/privacy-policy.html"));
		c.pointerPressed(w / 2, 10);
		assertEquals(Config.topBannerUrl, nextUrl());
		c.pointerPressed(w / 2, h - 52);
		assertTrue(nextUrl().endsWith("/privacy-policy.html"));
		c.pointerPressed(5, h - 5);
		assertEquals(Config.bottomBannerUrl, nextUrl());
		c.pointerPressed(w - 2, h - 2);
		assertEquals(c.menuScreen, c.currentScreen);
	}

	@Test
	public void lineAfterForcedBreakFillsTheWidth() {
		Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// The width exactly fits "bb cc". The "!" forces a break after "aaaa", so the next line
		// takes both "bb" and "cc", and only "dd" wraps.
		int w = f.stringWidth("bb") + f.stringWidth(" ") + f.stringWidth("cc");
		assertArrayEquals(new String[] { "aaaa", "bb cc", "dd" }, HelpScreen.wrapText("aaaa !bb cc dd", f, w));
	}

	@Test
	public void bannerTapOpensUrlAndExitEndsTheMidlet() {
		Config c = menu();
		Host.urls.removeAllElements();
		c.pointerPressed(5, 5);
		assertEquals(Config.topBannerUrl, nextUrl());
		// The tap lands one pixel into the fifth item, index 4, which ends the MIDlet; the reboot
		// gives the following tests a live MIDlet again.
		c.pointerPressed(Constants.SCREEN_WIDTH / 2, c.itemsTop + 4 * c.itemHeight + 1);
		assertTrue(Host.exited());
		Host.reboot();
	}
}
