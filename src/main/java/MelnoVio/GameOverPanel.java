/*
 * Shows the end-of-game score plate with a restart icon and a menu icon, sized from the shorter
 * canvas side and positioned by reset, which must run before the first paint. The score is read
 * from gameScreen.paddle on every paint. The selection is an index from 0 to 3 (top banner,
 * restart, menu, bottom banner) that the arrow keys move and Fire activates. Taps are hit-tested
 * against the same areas directly. loadRecord is a static helper that the midlet also uses to read
 * its rate-me count.
 */
package MelnoVio;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Game Over class is responsible for handling Game Over Screen.
 */

public class GameOverPanel extends Canvas {
	private GameCanvas2 gameScreen;
	private Image scorePlate;
	private Image restartIcon;
	private Image menuIcon;
	private Font scoreFont;
	private int restartX;
	private int restartY;
	private int plateX;
	private int plateY;
	private int menuX;
	private int continueY;
	private int menuY;
	private int canvasHeight;
	private int canvasWidth;
	private int selectedItem;
	private int topOffset;
	private int pressedItem;
	private int itemCount;
	private int score;
	private int plateSize;

	public GameOverPanel(GameCanvas2 gameScreen) {
		scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
		selectedItem = 1;
		score = 0;
		this.gameScreen = gameScreen;
		canvasHeight = gameScreen.getHeight();
		canvasWidth = gameScreen.getWidth();
		// On canvases up to 240 px tall, topOffset 15 moves both banner edges 15 px toward the
		// screen edges.
		if(canvasHeight<=240){
			topOffset=15;
		}else{
		topOffset=0;
		}
		// plateSize is the shorter side. For 240x320 it is 240, which makes the plate 129x120 and
		// each icon 39x39.
		if(canvasHeight>canvasWidth){
			plateSize=canvasWidth;
		}else if(canvasWidth>=canvasHeight){
			plateSize=canvasHeight;
		}
		// If a resource fails to load, the error is printed and that image stays null.
		try {
			scorePlate = ImageAssets.resizeImage(Image.createImage("/res/item/ScorePlate.png"),
							(int) (plateSize * 0.54), (int) (plateSize * 0.5));
			restartIcon = ImageAssets.resizeImage(Image.createImage("/res/item/Restart.png"),
					(int) (plateSize * 0.16666), (int) (plateSize * 0.16666666666666663));
			menuIcon = ImageAssets.resizeImage(Image.createImage("/res/item/menu.png"), (int) (plateSize * 0.16666),
					(int) (plateSize * 0.16666666666666663));
		} catch (IOException e) {
			System.out.println("Exception in ScorePalate= "+e);
		}
	}

	final void reset() {
		score = 0;
		selectedItem = 1;
		// The plate is centred and the two icons sit side by side just below it, with restart
		// ending at the centre line and menu starting there. For a width of 240 and 39 px icons,
		// restartX is 81 and menuX is 120.
		plateX = (canvasWidth / 2) - (scorePlate.getWidth() / 2);
		restartX = (canvasWidth / 2) - (restartIcon.getWidth());
		menuX = restartX + (restartIcon.getWidth());
		plateY = (canvasHeight / 2) - (scorePlate.getHeight() / 2);
		continueY = restartY = menuY = plateY + scorePlate.getHeight();
		pressedItem = 0;
		// itemCount serves as the highest index, so the selection runs over four values, 0 to 3.
		itemCount = 3;

	}

	/** Paints the GameOver Pannel and bottom score */
	protected final void paint(Graphics g) {
		// Link part
		try {
			// Highlights are drawn before the images so the images sit on top, leaving a 2 px
			// green frame around the selected icon. If a banner is null, the exception ends this
			// block early and the score drawing below still runs.
			if(selectedItem==0){
				g.setColor(0, 255, 0);
				g.fillRect(0, 50-topOffset, Config.topBanner.getWidth(),2);
			}
			if(selectedItem==3){
				g.setColor(0, 255, 0);
				g.fillRect(0,canvasHeight - 50 - 2+topOffset, Config.bottomBanner
					.getWidth(), Config.bottomBanner.getHeight());
			}
			if(selectedItem==1){
				g.setColor(0, 255, 0);
				g.fillRect(restartX - 2, restartY - 2,
					restartIcon.getWidth() + 4, restartIcon.getHeight() + 4);
			}
			if(selectedItem==2){
				g.setColor(0, 255, 0);
				g.fillRect(menuX - 2, menuY - 2, menuIcon.getWidth() + 4,
					menuIcon.getHeight() + 4);
			}
			
		g.drawImage(Config.topBanner, 0, 50-topOffset, Graphics.BOTTOM
				| Graphics.LEFT);
		g.drawImage(Config.bottomBanner, 0,canvasHeight - 50+topOffset, Graphics.LEFT
				| Graphics.TOP);
		} catch (Exception e) {

		}
		System.out.println("DraWAdd");

		g.drawImage(scorePlate, plateX, plateY, Graphics.LEFT | Graphics.TOP);
		g.setColor(255, 0, 0);
		g.setFont(scoreFont);
		// With 3 bonuses and 45 points, the plate shows 3, 45 and 75.
		score=gameScreen.paddle.bonusCount * 10 + gameScreen.paddle.points;
		g.drawString(gameScreen.paddle.bonusCount + "", plateX + (int) (canvasWidth * 0.37),
				plateY + (int) (canvasHeight * 0.045), Graphics.LEFT | Graphics.TOP);
		g.drawString(gameScreen.paddle.points + "", plateX + (int) (canvasWidth * 0.45), plateY
				+ (int) (canvasHeight * 0.095), Graphics.LEFT | Graphics.TOP);
		g.drawString(score + "", plateX + (int) (canvasWidth * 0.37), plateY
				+ (int) (canvasHeight * 0.15), Graphics.LEFT | Graphics.TOP);
		g.drawImage(restartIcon, restartX, restartY, Graphics.LEFT | Graphics.TOP);
		g.drawImage(menuIcon, menuX, menuY, Graphics.LEFT | Graphics.TOP);

	}

	/**
	 * Handles the key pressed events for game gameScreen object
	 * 
	 */
	protected final void keyPressed(int keyCode) {
		// Keys are ignored while orientationOk is false. -1 and -3 both move up, and -2 and -4
		// both move down.
		if (GameCanvas2.orientationOk) {
			switch (keyCode) {
			case -1:
				moveUp();
				break;
			case -2:
				moveDown();
				break;
			case -3:
				moveUp();
				break;
			case -4:
				moveDown();
				break;
			case -5:
				activateItem();
				break;
			}

		}
	}

	protected final void pointerPressed(int x, int y) {
		// Taps in the bottom or top banner strip open Config.bottomBannerUrl; failures are ignored.
		if ((y > canvasHeight - 50+topOffset && x > 0)) {
			selectedItem = 3;
			try {
				gameScreen.midlet
						.platformRequest(Config.bottomBannerUrl);
			} catch (Exception e) {

			}
		} else if (y > 0 && y < 50-topOffset) {
			selectedItem = 0;
			try {
				gameScreen.midlet
						.platformRequest(Config.bottomBannerUrl);
			} catch (Exception e) {

			}

		} else if (x > restartX && x < restartX + restartIcon.getWidth()
				&& y > restartY && y < restartY + restartIcon.getHeight()) {
			selectedItem = 1;
			// showGameScreen reinitialises the game through startGame.
			gameScreen.midlet.showGameScreen();
					} else if (x > 0 && x < 0 + restartIcon.getWidth()
				&& y > continueY && y < continueY + restartIcon.getHeight()) {
			// The continue area acts only after game over. It stops the timer and resets ball and
			// paddle before showGameScreen starts a new game.
			if (gameScreen.gameOver == true) {
				selectedItem = 2;
				gameScreen.stopTimer();
				gameScreen.ballLayer.reset();
				gameScreen.paddle.reset();
				gameScreen.midlet
						.showGameScreen();
			}
		} else if (x > menuX && x < menuX + menuIcon.getWidth() && y > menuY
				&& y < menuY + menuIcon.getHeight()) {
			
			// The timer is stopped and ball and paddle are reset after the character screen is
			// shown, leaving the game ready for its next start.
			gameScreen.midlet.StartCharacterScreen();

			gameScreen.stopTimer();
			gameScreen.ballLayer.reset();
			gameScreen.paddle.reset();
		}

	}

	/** Moves the selection up */
	private void moveUp() {
		selectedItem--;
		System.out.println("Up"+selectedItem);
		// Moving up cycles 3 → 2 → 1 → 0 → 3.
		if (selectedItem < 0) {
			selectedItem = itemCount ;
		}

	}

	/** Moves the selection down */
	private void moveDown() {

		System.out.println("Down"+selectedItem);
		selectedItem++;
		// Moving down cycles 0 → 1 → 2 → 3 → 0.
		if (selectedItem > itemCount) {
			selectedItem = 0;
		}

	}

	/** Activates the selected item */
	private void activateItem() {
		if (selectedItem == 0) {
			try {
				gameScreen.midlet
						.platformRequest(Config.bottomBannerUrl);
			} catch (Exception e) {
				
			}
		}
		else if (selectedItem == 1) {
			// Restart goes through showGameScreen, which calls startGame.
			gameScreen.midlet.showGameScreen();
			   selectedItem=1;
	
		} else if (selectedItem == 2) {
			gameScreen.midlet.StartCharacterScreen();

			gameScreen.stopTimer();
			gameScreen.ballLayer.reset();
			gameScreen.paddle.reset();
		} else if (selectedItem == 3) {
			try {
				gameScreen.midlet
						.platformRequest(Config.bottomBannerUrl);
			} catch (Exception e) {
				
			}

		}

	}
	public GameOverPanel() {
		super();
	}
	/**
	 * Opens the store, creating it if needed, and returns one record from an unsorted enumeration.
	 * It returns null when the store is empty or a RecordStoreException occurs. The enumeration is
	 * destroyed and the store closed on every path.
	 */
	public static byte[] loadRecord(String recordName){
		byte[] recordData = null;

		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(recordName, true);
			if(rs.getNumRecords() > 0){
				RecordEnumeration re = rs.enumerateRecords(null, null, false);
				try {
					if(re.hasNextElement()) {
						recordData = re.nextRecord();
					}
				} finally {
					re.destroy();
				}
			}
		} catch (RecordStoreException e) {

		} finally {
			if (rs != null){
				try {
					rs.closeRecordStore();
				} catch (RecordStoreException ignore) {
				}
			}
		}

		return recordData;
	}
}
