package MelnoVio;

/**
 * Values shared by the screens: the full-screen size (set by MainMenuScreen, the first full-screen
 * canvas) and the ids handed to the ad service.
 */
public final class Constants {
	/**
	 * Zero until MainMenuScreen's constructor runs; canvases built before it get 0.
	 */
	public static int SCREEN_WIDTH, SCREEN_HEIGHT;
	public static final String AD_PUBLISHER_ID = "melnovio-publisher";
	public static final String AD_SPACE_ID = "melnovio-fullscreen";
}
