package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.BallLayer;
import unnamed.Paddle;

public final class GameCanvas2 extends Canvas {

	// Timer used to schedule the repeating game task
	private Timer timer = null;

	// Returns current screen height - Canvas dimension
	public int screenHeight; // read in the constructor once full screen (an earlier read keeps the smaller size)

	// Returns current screen width - Canvas dimension
	public int screenWidth;

	// variable used for small screen devices
	public int yOffset;

	// currently selected menu slot
	private int selection;

	// variable used to indicate default selection position
	private int defaultSelection;

	// flag used to indicate the orientation of screen
	public static boolean orientationOk = false;

	public static boolean soundEnabled = false;

	// flag used to reference if the pointer is enabled
	public static boolean pointerEnabled = false;

	// flag fired when cursor has reached default position
	public static boolean onDefault = false;

	// flag used to display message after game has started
	public static boolean readyState = false;

	// Class instance used to access methods from ApplicationMidlet
	public ApplicationMidlet midlet;

	// back arrow Image
	private Image backImage;

	// used by menu buttons (indicates the highest slot selection)
	private int maxIndex;

	// used by menu buttons (indicates the lowest slot selection)
	private int minIndex;

	// variable used to reference state of the game - game, ad, score
	public static int currentState = 1;

	// stand for the "Game" state - used to draw appropriate screen
	public static int stateGame = 1;

	// stand for the full-screen "Ad" state - used to draw appropriate screen
	public static int stateAd = 2;

	// stand for the "Score" state - used to draw appropriate screen
	public static int stateScore = 3;

	// Class instance used to reference the full-screen ad
	private AdOverlay adOverlay;

	// flags enabling the top and bottom menu slots
	private boolean[] optionFlags = { true, true };

	// Used for "Ready" message when game is started
	private Image readyImage;

	// Used for "Game Over" message when there are no more balls
	private Image gameOverImage;

	// Holds the image of "Speed" button to display on screen
	private Image speedImage;

	// Speed button on screen as a two-frame sprite
	private Sprite speedSprite;

	// default font used by the screens
	public Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	// Used for "Pause" message when the game is paused
	private Image pauseImage;

	// is game completed
	public boolean gameOver = false;

	// handles display and events of Balls
	public BallLayer ballLayer;

	private int phase = 0;

	// handles display and events of Paddle
	public Paddle paddle;

	// handles display and events of the score panel
	private GameOverPanel scorePanel;

	public static int counter;
	public static int tickCount;

	// current frame of the Speed button sprite
	private int speedFrame;

	// holds the height or width of the shorter of the two screen sides
	private int minDimension;

	// Method used to check if screen orientation is changed
	protected final void sizeChanged(int w, int h) {

		// Both sides must differ for a rotation to count; a change in only one dimension leaves
		// orientationOk as it was.
		if(w != screenWidth && h != screenHeight) {//orientation changed

			//set flag to fire message for user
			orientationOk = false;

		} else if(w == screenWidth && h == screenHeight) {

			//set flag to continue execution of application
			orientationOk = true;

		}

	}

	/**
	 * Class Constructor Initializes variables to be reuse in inner classes
	 * 
	 * @param midletApplication
	 */
	public GameCanvas2(ApplicationMidlet midletApplication) {

		// set the screen so it gets full graphics area
		this.setFullScreenMode(true);

		// Reference to Application Midlet
		midlet = midletApplication;

		// Used to check orientation of screen
		orientationOk = true;
		// Current screen height, used by inner classes
		screenHeight = getHeight();
		// Current screen width, used by inner classes
		screenWidth = getWidth();

		// Used to determine screen size; small screens get an offset
		if(screenHeight <= 240) {

			yOffset = 10;

		} else {

			yOffset = 0;
		}

		// If vertical screen
		if(screenHeight > screenWidth) {

			minDimension = screenWidth;

			// If horizontal or square screen
		} else if(screenWidth >= screenHeight) {

			minDimension = screenHeight;
		}

		// Used for storing the full-screen ad instance
		adOverlay = new AdOverlay(midlet);

		// Used for storing ball layer instance. Handles ball display and
		// animation.
		ballLayer = new BallLayer(this);

		// Used for storing the score panel instance.
		scorePanel = new GameOverPanel(this);

		// Instance of Paddle class, the main element of game
		paddle = new Paddle(this);

		// Try/Catch exception for loading images during startup of game
		try {
			// Displays back image when any submenu is selected.
			this.backImage = ImageAssets.resizeImage(Image.createImage("/res/back.png"), (int) (minDimension * 0.20833333333333337), 30 - yOffset);
			// displays the "Ready" message at beginning of each game
			this.readyImage = ImageAssets.resizeImage(Image.createImage("/res/item/ready.png"), (int) (minDimension * 0.6), (int) (minDimension * 0.3));
			// Used for image of pause message
			this.pauseImage = ImageAssets.resizeImage(Image.createImage("/res/item/pause.png"), (int) (minDimension * 0.6), (int) (minDimension * 0.3));
			// displays image of game over message when all balls are dropped.
			this.gameOverImage = ImageAssets.resizeImage(Image.createImage("/res/item/gameover.png"), (int) (minDimension * 0.6), (int) (minDimension * 0.3));

			// On a 240 px side the Speed image is 60 x 36, so each of its two frames is 30 x 36; the
			// width is kept even so that the two frames divide it.
			speedImage = ImageAssets.resizeImage(Image.createImage("/res/item/Speed.png"), (int) (minDimension * 0.125) * 2, (int) (minDimension * 0.15));
			// the Speed image holds two frames side by side
			this.speedSprite = new Sprite(speedImage, speedImage.getWidth() / 2, speedImage.getHeight());

		} catch (Exception e) {

			System.out.println("Exception= " + e);
		}

		adOverlay.setSize(screenWidth, screenHeight);
	}


	/**
	 * Method used to start game whenever the user selects new game
	 */
	public final void startGame() {

		// set up the default components on start
		paddle.reset();
		ballLayer.reset();
		scorePanel.reset();

		// cancels any earlier timer, so one task runs per game
		stopTimer();

		//setting default menu selection variables
		this.selection = 1;
		this.defaultSelection = 1;
		currentState = stateGame;

		onDefault = false;
		pointerEnabled = false;

		//changes navigation based on menu options
		if(optionFlags[0]) {

			this.minIndex = 0;

		} else {

			this.minIndex = 1;
		}

		if(optionFlags[1]) {

			this.maxIndex = this.defaultSelection + 1;

		} else {

			this.maxIndex = this.defaultSelection;
		}

		// Starts the timer and we are ready to go to main loop
		if(timer == null) {

			this.timer = new Timer();
			// The game task first runs after 100 ms and then every 30 ms, roughly 33 frames a
			// second, each calling refresh.
			timer.schedule(new GameTask(this), 100L, 30L);
		}

		this.ballLayer.start();
		this.paddle.start();
		// readyState set here shows the Ready message and blocks pointer-driven paddle control
		// until something clears it.
		readyState = true;
		// we didn't have "game over" state of the game
		this.gameOver = false;
		this.phase = 2;
		speedFrame = 0;
	}

	protected final void hideNotify() {

		super.hideNotify();
	}

	protected final void showNotify() {

		super.showNotify();
	}

	//draws content onto the screen
	public final void paint(Graphics g) {

		if(orientationOk) {

			if(currentState == stateGame) {

				//draws the Balls and the Paddle in the game
				ballLayer.paint(g);
				paddle.paint(g);

				// updates and draws the Speed button sprite
				speedSprite.setFrame(speedFrame);
				// The Speed button sits 10 px right of the left side image, its bottom edge flush
				// with the top of the bottom bar at screenHeight - 50 + yOffset.
				speedSprite.setPosition(this.midlet.characterScreen.leftSideImage.getWidth() + 10, screenHeight - 50 + yOffset - speedSprite.getHeight());
				speedSprite.paint(g);

				// draw left side image and right side image referenced from
				// character screen
				g.drawImage(this.midlet.characterScreen.leftSideImage, 0, screenHeight - 50 + yOffset - this.midlet.characterScreen.leftSideImage.getHeight(), Graphics.TOP | Graphics.LEFT);
				g.drawImage(this.midlet.characterScreen.rightSideImage, screenWidth - this.midlet.characterScreen.rightSideImage.getWidth(), screenHeight - 50 + yOffset - this.midlet.characterScreen.leftSideImage.getHeight(), Graphics.TOP | Graphics.LEFT);

				// Checks if we are in ready state. And initalizes at beginning
				// of each game.
				if(readyState) {

					g.drawImage(readyImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				}

				// Checks if we are in pause state
				if(readyState == false && onDefault == false) {

					g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				}

				// Checks if we are Game Over state. And activate if all balls
				// are dropped.
				if(gameOver) {

					g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
				}

				// draws the menu side ends and highlight
				drawMenu(g);

				// draws back button in the bottom right corner
				g.drawImage(backImage, screenWidth - backImage.getWidth(), screenHeight - backImage.getHeight(), Graphics.TOP | Graphics.LEFT);

			} else if(currentState == stateScore) {

				ballLayer.paint(g);
				this.scorePanel.paint(g);

			}else if(currentState == stateAd) {
				
				drawMenu(g);
				adOverlay.paint(g);
			}

		} else { // wrong orientation

			int w = getWidth();

			// activate screen for change orientation message 
			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", w / 2, 55, Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", w / 2, 75, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to", w / 2, 95, Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", w / 2, 115, Graphics.HCENTER | Graphics.TOP);
		}
	}

	//user input for key strokes
	protected final void keyPressed(int code) {

		if(orientationOk) {

			if(currentState == stateGame) {

				// This repeats the outer orientation check and never changes the result.
				if(orientationOk) {

					switch(code) {

					case -7:
						this.quitGame();
						return;

					// Fire falls through with break rather than return; nothing follows the
					// switch, so the effect is the same.
					case -5:
						this.activateSelection();
						break;

					case -4:
						this.selectNext();
						return;

					case -3:
						this.selectPrevious();
						return;

					case -2:
						this.selectNext();
						return;

					case -1:
						this.selectPrevious();
						return;

					// The paddle may not enter the outer sixth of the screen on either side; at
					// the limit it only stops animating.
					case KEY_NUM4:
						if (this.paddle.x > (int) (screenWidth * 0.16666)) {
							paddle.movingLeft = true;
							paddle.sprite.setFrameSequence(paddle.frameLeft);
							return;
						}
						paddle.sprite.setFrameSequence(paddle.frameStill);
						return;

					case KEY_NUM6:
						if (this.paddle.x < screenWidth - paddle.sprite.getWidth() - (int) (screenWidth * 0.16666)) {
							paddle.movingRight = true;
							paddle.sprite.setFrameSequence(paddle.frameRight);
							return;
						}
						paddle.sprite.setFrameSequence(paddle.frameStill);
						return;

					// Keys 102 and 104 repeat the left and right moves of keys 4 and 6.
					case 102:
						if (this.paddle.x > (int) (screenWidth * 0.16666)) {
							paddle.movingLeft = true;
							paddle.sprite.setFrameSequence(paddle.frameLeft);
							return;
						}
						paddle.sprite.setFrameSequence(paddle.frameStill);
						return;

					case 104:
						if (this.paddle.x < screenWidth - paddle.sprite.getWidth() - (int) (screenWidth * 0.16666)) {
							paddle.movingRight = true;
							paddle.sprite.setFrameSequence(paddle.frameRight);
							return;
						}
						paddle.sprite.setFrameSequence(paddle.frameStill);
						return;

					default:
						break;
					}

				}

			} else if(currentState == stateScore) {

				scorePanel.keyPressed(code);

			}else if(currentState == stateAd) {

				//calls the AdOverlay class key handler
				adOverlay.keyPressed(code);
			}

		}

	}

	protected final void keyReleased(int code) {
		if(orientationOk) {

			if(currentState == stateGame) {

				paddle.movingLeft = false;
				paddle.movingRight = false;
				paddle.sprite.setFrameSequence(paddle.frameStill);
				paddle.state = 6;
				speedFrame = 0;
				ballLayer.action = 5;

			}

		}

	}

	// moves the selection to the next slot, wrapping around
	private void selectNext() {

		selection++;
		onDefault = false;

		// onDefault is checked before wrapping, so a wrap that lands on the default slot does not
		// set it; with minIndex 0 and default 1 that never happens.
		if(selection == defaultSelection)
			onDefault = true;

		if(selection > maxIndex)
			selection = minIndex;
	}

	// moves the selection to the previous slot, wrapping around
	private void selectPrevious() {

		selection--;
		onDefault = false;

		if(selection == defaultSelection)
			onDefault = true;

		if(selection < minIndex)
			selection = maxIndex;

	}


	// activates the selected slot: speed-up on the default slot, store link otherwise
	private void activateSelection() {

		// Only the default slot triggers the speed-up; slot 0 and the slot above the default open
		// the store link.
		if(selection > 0 && selection < defaultSelection + 1) {

			if(selection == defaultSelection) {

				if(paddle.locked == false) {

					// The speed-up is refused while the paddle is locked.
					paddle.state = 8;
					speedFrame = 1;
					ballLayer.action = 7;
				}

			}

		} else {

			try {

				// A failed platform request is ignored and the game stays on screen.
				midlet.platformRequest(Config.bottomBannerUrl);

			} catch (Exception e) {

			}
		}

	}

	// Draws the top and bottom menu bars and the selection highlight
	private void drawMenu(Graphics g) {

		try {

			// The highlight for the bottom slot fills the bottom bar area 2 px above the bar, and
			// slot 0 draws a 2 px line just below the top bar.
			if(this.selection == defaultSelection + 1) {

				g.setColor(0, 255, 0);
				g.fillRect(0, screenHeight - 50 - 2 + yOffset, Config.bottomBanner.getWidth(), Config.bottomBanner.getHeight());

			}

			if(selection == 0) {

				g.setColor(0, 255, 0);
				g.fillRect(0, 52 - yOffset, Config.topBanner.getWidth(), 2);
			}
			//draws the bottom and top bars
			g.drawImage(Config.bottomBanner, 0, screenHeight - 50 + yOffset, Graphics.TOP | Graphics.LEFT);
			// The top bar is anchored by its bottom edge at 50 - yOffset, so it ends where the
			// highlight line for slot 0 begins.
			g.drawImage(Config.topBanner, 0, 50 - yOffset, Graphics.BOTTOM | Graphics.LEFT);

		} catch (Exception e) {

			/* do nothing */
		}

	}


	// Call back method used for repainting screen after the Timer activated
	// see GameTask
	public final void refresh() {

		/* re-paints the screen */
		repaint();
		// Forcing the pending repaint to finish keeps each timer tick from stacking paint
		// requests.
		serviceRepaints();
	}

	/**
	 * Quit the game - called when Back arrow is tapped and displays Menu when clicked
	 */
	private void quitGame() {

		// The timer is cancelled before the layers stop so no task tick paints a stopped game.
		stopTimer();
		ballLayer.stop();
		paddle.stop();

		midlet.showMenuScreen();

	}


	// cancels the game timer
	public final void stopTimer() {

		if(timer != null) {

			timer.cancel();
			timer = null;
		}

	}

	protected final void pointerPressed(int x, int y) {

		if(pointerEnabled && orientationOk) {

			if(currentState == stateGame) {

				// A press in the bottom band, below the bar edge and either above the back button
				// or left of it, selects the bottom slot and opens the store link; the back-button
				// corner falls through to the third branch.
				if(y > (screenHeight - 50 + Config.bannerOffset) && y < (screenHeight - ImageAssets.backIcon.getHeight()) || x < (screenWidth - ImageAssets.backIcon.getWidth()) && y > (screenHeight - 50 + Config.bannerOffset)) {

					this.selection = this.defaultSelection + 1;
					onDefault = false;

					try {

						midlet.platformRequest(Config.bottomBannerUrl);

					} catch (Exception e) {

						// do nothing on exception
					}

				} else if(y > 0 && y < (50 - Config.bannerOffset)) {

					this.selection = 0;
					onDefault = false;

					try {

						midlet.platformRequest(Config.bottomBannerUrl);

					} catch (Exception e) {

						// do nothing
					}

				} else if(x > (screenWidth - ImageAssets.backIcon.getWidth()) && y > (screenHeight - ImageAssets.backIcon.getHeight())) {

					this.quitGame();
					return;

				}
				// checks the on-screen side buttons to determine movement of
				// Paddle, and the Speed button
				else if(readyState == false && gameOver == false && onDefault == true && pointerEnabled == true) {

					if(x > 0 && x < this.midlet.characterScreen.leftSideImage.getWidth() && y > (screenHeight - 50 + yOffset - this.midlet.characterScreen.leftSideImage.getHeight()) && y < (screenHeight - 50 + yOffset)) {
						if (this.paddle.x > (int) (screenWidth * 0.16666)) {
							paddle.movingLeft = true;
							paddle.sprite.setFrameSequence(paddle.frameLeft);
							return;					
						}else {
							paddle.sprite.setFrameSequence(paddle.frameStill);
							return;	
						}
					}else if(x > (screenWidth - this.midlet.characterScreen.rightSideImage.getWidth()) && x < screenWidth && y > (screenHeight - 50 + yOffset - this.midlet.characterScreen.rightSideImage.getHeight()) && y < (screenHeight - 50 + yOffset)) {
						if (this.paddle.x < screenWidth - paddle.sprite.getWidth() - (int) (screenWidth * 0.16666)) {
							paddle.movingRight = true;
							paddle.sprite.setFrameSequence(paddle.frameRight);
							return;
						}else{
							paddle.sprite.setFrameSequence(paddle.frameStill);
							return;
						}
					}else if(x > (this.midlet.characterScreen.leftSideImage.getWidth() + 10) && x < (this.midlet.characterScreen.leftSideImage.getWidth() + 10) + this.speedSprite.getWidth() && y > (screenHeight - 50 + yOffset - this.speedSprite.getHeight()) && y < (screenHeight - 50 + yOffset)) {
						if(this.paddle.locked == false) {
							paddle.state = 8;
							speedFrame = 1;
							ballLayer.action = 7;
							return;
						}
					}

				} else if(readyState == false && gameOver == false) {

					selection = defaultSelection;
					onDefault = true;

				}

			} else if(currentState == stateScore) {

				scorePanel.pointerPressed(x, y);

			}else if(currentState == stateAd) {

				//calls the AdOverlay class pointer handler
				adOverlay.pointerPressed(x, y);
			}

		}

	}

	protected final void pointerReleased(int x, int y) {
		// stops the paddle movement and ends the speed-up
		if(orientationOk) {

			if(currentState == stateGame) {

				paddle.movingLeft = false;
				paddle.movingRight = false;
				paddle.sprite.setFrameSequence(paddle.frameStill);
				paddle.state = 6;
				// This handler ends the speed-up the same way as keyReleased and also resets the
				// paddle to still.
				speedFrame = 0;
				ballLayer.action = 5;

			}

		}

	}

}
