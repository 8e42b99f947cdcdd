/*
 * Draws the disclaimer text inside the Config screen and handles its input. On each paint the text
 * is wrapped to the screen width and drawn from a y that moves with Config.bannerOffset. Yellow
 * separator lines are drawn only for the banners that are loaded. Fire and taps on the banner
 * strips open Config.bottomBannerUrl, while key -7 or a tap on the back icon returns to the menu.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Disclaimer page drawn inside the Config screen; leaving it sets host.currentScreen back to
 * host.menuScreen.
 */
public final class DisclaimerPanel {
	
	private Config host;
		int screenHeight=Constants.SCREEN_HEIGHT;
		private int screenWidth = Constants.SCREEN_WIDTH;
		
		private String disclaimerText = "This app is for fun and entertainment purpose only. The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";

		private String[] textLines;
		private Font textFont;

		private int lineIndex, textY;

		public DisclaimerPanel(Config _host) {
				
				textFont = Font.getFont(Font.FACE_MONOSPACE,
						Font.STYLE_PLAIN , Font.SIZE_SMALL);

				screenHeight = Constants.SCREEN_HEIGHT;

				screenWidth = Constants.SCREEN_WIDTH;

				lineIndex = 0;

			host=_host;
		}

		final void paint(Graphics g) {

			g.setColor(255, 255, 255);

			g.drawImage(ImageAssets.backIcon,
					screenWidth - ImageAssets.backIcon.getWidth(), screenHeight
							- ImageAssets.backIcon.getHeight(), Graphics.TOP
							| Graphics.LEFT);

			// The text is rewrapped and the line cursor reset on every paint, so lineIndex and
			// textY carry nothing from one frame to the next.
			textLines = HelpScreen.wrapText(disclaimerText, textFont, screenWidth);
			// Text starts 10 px below the 50 px top strip and is pulled up by bannerOffset; an
			// offset of 15 gives y 45.
			textY = 60-Config.bannerOffset;
			lineIndex = 0;
			g.setFont(textFont);
			// Draws each line.
			while (lineIndex < textLines.length) {
				g.drawString(textLines[lineIndex], 2, textY, 0);

				// Increments the pointers.
				textY += textFont.getHeight();
				lineIndex++;
			}
			try {

				// A separator is drawn only when its banner image is loaded, and any exception
				// here is ignored so the text already drawn stays.
				if (Config.topBanner != null) {

					g.setColor(246, 234, 46);
					g.fillRect(0, 50 - Config.bannerOffset, screenWidth, 2);
				}
				if (Config.bottomBanner != null) {

					g.setColor(246, 234, 46);
					// The bottom line sits just above the 50 px bottom strip: with height 320 and
					// offset 0 it covers y 268 to 269.
					g.fillRect(0, screenHeight - 50 - 2 + Config.bannerOffset, screenWidth, 2);
				}
			} catch (Exception e) {
			}
		}

		protected final void keyPressed(int keyCode) {
			switch (keyCode) {

			case -7:

				host.currentScreen = host.menuScreen;

				break;
			case -6: // Right Soft Key

				break;

			case -5: // Fire

				try {
					host.midlet
							.platformRequest(Config.bottomBannerUrl);

				} catch (Exception e) {
					System.out.println("Add");
				}
				break;
			case -1:

				break;

			case -2:

				break;
			}
		}

		protected final void pointerPressed(int x, int y) {
			// The bottom 50 px strip, minus the back icon's corner, is tested as two rectangles,
			// and the top 50 px strip also maps to Fire. The back icon's corner is checked only
			// after both. All the comparisons are strict, so pixels on the edges match nothing.
			if ((x > 0 && x < screenWidth
					&& y > screenHeight - 50
					&& y < screenHeight
							- ImageAssets.backIcon.getHeight())
					|| (x > 0
							&& x < screenWidth
									- ImageAssets.backIcon.getWidth()
							&& y > screenHeight - 50 && y < screenHeight)) {
				keyPressed(-5);
			} else if (x > 0 && x < screenWidth && y > 0 && y < 50) {
				keyPressed(-5);
			}

			else if (x > screenWidth - ImageAssets.backIcon.getWidth()
					&& y > screenHeight - ImageAssets.backIcon.getHeight()) {
				host.currentScreen = host.menuScreen;
			}
		}
}
