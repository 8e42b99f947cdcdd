package MelnoVio;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdRequest;

/**
 * Keeps two ad slots: adImage is shown, and nextAdImage buffers one received while another is
 * shown. Both are static, so every instance shares them.
 */
public final class AdOverlay implements AdListener {
		/** To load the ads */
	private AdRequest adLoader;

	
	/** The ad image to be displayed */
	public static Image adImage = null;

	/** On ad received, the image will be stored in this variable */
	private static Image nextAdImage = null;

	/**
	 * The link associated with the pending ad. On ad received, the link will be
	 * stored in this variable
	 */
	private String pendingAdLink = "";

	/**
	 * The link associated with the displayed ad
	 */
	private String adLink = "";

	/** Flag to determine whether ad is active on ad screen */
	private boolean adActive = true;

	private int adWidth;

	/** The height of the canvas */
	private int adHeight;

	/**
	 * 1 = Active on Open Icon
	 * 2 = Active on Close Icon
	 */
	private int closeState = 1;

	/** Close Icon Image */
	private static Image closeIcon;

	/** Close Icon Image Pressed*/
	private static Image closeIconPressed;

	/** The instance of the midlet */
	private ApplicationMidlet midlet;

	
	private static int adDisplayState = 3;

	/**
	 * Constructor
	 * 
	 * @param _midlet
	 *            the instance of the midlet
	 */
	public AdOverlay(ApplicationMidlet _midlet) {
		midlet = _midlet;

		// loading thread
		new Thread(new AdLoopRunnable(this)).start();

	}

	/**
	 * Loads the ad by checking whether there is already an ad currently loaded
	 * with image and a pending ad loaded
	 */
	public final void loadAd() {
			// Requests only while a slot is free; with both slots filled no request is made.
			if ((adImage == null) || (nextAdImage == null)) {
				// adWidth and adHeight are 0 until setSize runs.
				adLoader = new AdRequest(midlet, Constants.AD_PUBLISHER_ID ,adWidth ,adHeight,this ,Constants.AD_SPACE_ID , "false");
		adLoader.requestAd();
			}
	}

	/**
	 * Stores the ad area values and loads the close icons
	 * 
	 * @param _adWidth
	 *            the width of the ad
	 * @param _adHeight
	 *            the height of the ad
	 */
	public final void setSize(int _adWidth, int _adHeight) {
		adHeight = _adHeight;
		adWidth = _adWidth;

		try {

			// Both icons are scaled to 25×25. If loading fails they stay null, and paint's catch
			// ends drawing after the ad image.
			closeIcon =  ImageAssets.resizeImage(Image.createImage("/res/FullAdIcon/close.png"),
							25, 25);
			closeIconPressed =  ImageAssets.resizeImage(Image
					.createImage("/res/FullAdIcon/close1.png"), 25, 25);

		} catch (Exception e) {

			System.out.println("Full Screen Ad Image Load Error " + e);

		}

	}

	public final void paint(Graphics g) {
		try {

			g.drawImage(
					adImage,
					 0,adHeight / 2,
					Graphics.VCENTER | Graphics.LEFT);

			if (closeState == 2) {

				// The icon's bottom edge sits half an icon below the ad's top edge. With adHeight
				// 320, an ad 240 high and icon 25, the ad top is 40 and the icon bottom 52.
				g
						.drawImage(
								closeIconPressed,
								 0,(adHeight - adImage.getHeight() + closeIcon
												.getHeight()) / 2,
								Graphics.BOTTOM | Graphics.LEFT);
			} else {

				g.drawImage(closeIcon,
						 0,(adHeight
										- adImage.getHeight() + closeIcon
										.getHeight()) / 2, Graphics.BOTTOM
										| Graphics.LEFT);
			}

		} catch (Exception e) {

			System.out
					.println("Exception in drawing full screen ads  - -  "
							+ e);
		}

	}

	protected final void keyPressed(int keyCode) {

		if (adActive) {

			// In the ad state up and down toggle closeState; Fire opens the link in state 1 and
			// closes the ad in state 2. In any other state the key goes to the game as a release.
			if (GameCanvas2.currentState == GameCanvas2.stateAd) {

				switch (keyCode) {

				case -2:
					if (closeState == 1) {
						closeState = 2;
					} else {
						closeState = 1;
					}
					break;
				case -1:
					if (closeState == 1) {
						closeState = 2;
					} else {
						closeState = 1;
					}
					break;

				case -5:
					if (closeState == 1) {
						openAdLink();
					} else {
						closeAd();
					}
					break;
				}

			} else {
				midlet.gameScreen.keyReleased(keyCode);
			}

		}
	}

	public final void pointerPressed(int x, int y) {

		// The close hit box spans y from (adHeight - ad - icon)/2 to (adHeight - ad)/2 + icon;
		// with the numbers above, 27 to 65. Any other tap opens the link.
		if (x < closeIconPressed.getWidth() && x > 0
				&& y > ((adHeight - adImage.getHeight() - closeIcon
						.getHeight()) / 2)
				&& y < ((adHeight - adImage.getHeight()) / 2 + closeIcon
						.getHeight())) {
			closeAd();
		} else {
			openAdLink();
		}

	}

	/**
	 * Opens the link associated with the ad
	 */
	private void openAdLink() {

		try {
			// On success the ad is dropped and the state moves to the score panel; when no handler
			// exists, nothing changes.
			midlet.platformRequest(adLink);
			GameCanvas2.pointerEnabled = false;
			GameCanvas2.currentState = GameCanvas2.stateScore;

			
			adImage = null;
		} catch (ConnectionNotFoundException e) {
			System.out.println("Exception OpenAd " + e);
		}

	}

	/**
	 * Closes the ad
	 */
	private void closeAd() {

		GameCanvas2.pointerEnabled = false;

		// The ad is dropped either way; the state changes only after game over.
		if (midlet.gameScreen.gameOver == true) {

			GameCanvas2.currentState = GameCanvas2.stateScore;
		}
		adImage = null;

	}

	/**
	 * Called when ads are received
	 * 
	 * @param ads
	 *            The ads/adlinks received from server
	 */
	public final void adsReceived(Vector ads) {

		if (nextAdImage == null) {
			// Element 0 is the image and element 1 the link. An ad arriving while the buffer is
			// full is discarded.
			nextAdImage = (Image) ads.elementAt(0); // Ad Image loading
			pendingAdLink = (String) ads.elementAt(1); // Ad Link Loading
		}

		// Promotes the buffered ad at once when nothing is shown.
		if (nextAdImage != null && adImage == null) {

			adImage = nextAdImage;
			adLink = pendingAdLink;
			nextAdImage = null;
			pendingAdLink = "";
		}

	}

	/**
	 * Called when ads are not received
	 * 
	 * @param reason
	 *            The status code of reason ads not received
	 */
	public final void adsReceivedError(int reason) {
	}
}
