/*
 * Plays the race on GameCanvas2 in the shared host. Most tests stop the game timer, so each paint
 * call is one frame that the test drives. Cars and the bonus are parked at y -500 to keep them off
 * the road while only steering is checked. Private fields such as speedFrame, timer and scorePanel
 * are read by reflection. Two tests reboot the host and so replace the MIDlet for the tests after
 * them.
 */
package MelnoVio;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import unnamed.BallLayer;
import unnamed.Paddle;

/** The race: Ready, steering, speed-up, pause, lives and score, game over to ad to score panel. */
public class RaceTest {
	/**
	 * Each test instance calls boot, but the host boots only once per JVM, so every instance gets
	 * the same MIDlet.
	 */
	private final ApplicationMidlet m = Host.boot();

	/** Starts level 0 with car 0 and waits out the Ready phase. */
	private GameCanvas2 play() {
		LevelScreen.chosen = 0;
		CharacterScreen.chosen = 0;
		m.showGameScreen();
		GameCanvas2 g = (GameCanvas2) Host.waitFor(GameCanvas2.class);
		assertTrue(GameCanvas2.readyState);
		// Play starts only after readyState clears; the loop waits for up to five seconds, and the
		// assert after it fails if the Ready phase never ended.
		for (int i = 0; i < 100 && GameCanvas2.readyState; i++) Host.pause(50);
		assertFalse(GameCanvas2.readyState);
		assertTrue(GameCanvas2.onDefault && GameCanvas2.pointerEnabled);
		return g;
	}

	private static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void steerSpeedUpPauseAndBack() throws Exception {
		GameCanvas2 g = play();
		g.stopTimer(); // the test paints the frames from here
		Graphics gr = Image.createImage(g.getWidth(), g.getHeight()).getGraphics();
		Paddle p = g.paddle;
		BallLayer b = g.ballLayer;
		b.carY[0] = b.carY[1] = b.bonusY = -500;
		// edge is the steering limit. With a width of 240 it is (int) 39.9984, so 39 rather than
		// 40, because 0.16666 lies just under a sixth.
		int edge = (int) (g.getWidth() * 0.16666);
		// Holding 52 for 100 frames drives the car to the left limit at edge; 104 drives it to the
		// right limit, the width minus the sprite width minus edge.
		g.keyPressed(52);
		for (int i = 0; i < 100; i++) p.paint(gr);
		assertEquals(edge, p.x);
		g.keyReleased(52);
		g.keyPressed(104);
		for (int i = 0; i < 100; i++) p.paint(gr);
		assertEquals(g.getWidth() - p.sprite.getWidth() - edge, p.x);
		g.keyReleased(104);
		Image left = m.characterScreen.leftSideImage;
		int by = g.getHeight() - 50 + g.yOffset - left.getHeight() / 2;
		// A tap on the left button moves the car 3 px per frame, and one frame takes it 3 px in
		// from the right limit.
		g.pointerPressed(left.getWidth() / 2, by);
		p.paint(gr);
		assertEquals(g.getWidth() - p.sprite.getWidth() - edge - 3, p.x);
		g.pointerReleased(0, by);
		// A tap at the right edge moves the car right again, and one frame puts it back at the
		// right limit.
		g.pointerPressed(g.getWidth() - 2, by);
		p.paint(gr);
		assertEquals(g.getWidth() - p.sprite.getWidth() - edge, p.x);
		g.pointerReleased(0, by);

		g.keyPressed(-5); // Fire on the middle slot
		// Fire sets action 7, and at that speed one frame moves a car 4 px, from -500 to -496.
		// Releasing returns action to 5.
		assertEquals(7, b.action);
		b.paint(gr);
		assertEquals(-496, b.carY[0]);
		g.keyReleased(-5);
		assertEquals(5, b.action);
		assertEquals(Integer.valueOf(0), get(g, "speedFrame"));
		// Taps near the button's left side and at its right edge, left width + 8 + its width, must
		// both set action 7.
		g.pointerPressed(left.getWidth() + 12, g.getHeight() - 52 + g.yOffset); // Speed button
		assertEquals(7, b.action);
		g.pointerReleased(0, 0);
		int speedWidth = ((Sprite) get(g, "speedSprite")).getWidth();
		g.pointerPressed(left.getWidth() + 8 + speedWidth, g.getHeight() - 52 + g.yOffset); // its right edge
		assertEquals(7, b.action);
		g.pointerReleased(0, 0);

		g.keyPressed(-2); // onto the bottom banner slot: paused
		// While the banner slot has focus, a frame moves no car. After -1 returns focus to the
		// default slot, a car moves 2 px per frame at action 5, from -496 to -494.
		b.paint(gr);
		assertEquals(-496, b.carY[0]);
		g.keyPressed(-1);
		assertTrue(GameCanvas2.onDefault);
		b.paint(gr);
		assertEquals(-494, b.carY[0]);

		g.pointerPressed(g.getWidth() - 2, g.getHeight() - 2); // back icon
		// The back icon leaves the race for the Config menu.
		Host.waitFor(Config.class);
	}

	@Test
	public void passesBonusesAndCrashes() {
		GameCanvas2 g = play();
		g.stopTimer();
		Graphics gr = Image.createImage(g.getWidth(), g.getHeight()).getGraphics();
		Paddle p = g.paddle;
		BallLayer b = g.ballLayer;
		b.carY[1] = b.bonusY = -500;
		// A car one pixel above the bottom leaves the road in one frame and scores 1 point. A
		// bonus placed on the paddle is collected in the next frame.
		b.carY[0] = g.getHeight() - 1;
		b.paint(gr);
		assertEquals(1, p.points);
		b.bonusX = p.x;
		b.bonusY = p.y;
		b.paint(gr);
		assertEquals(1, p.bonusCount);
		assertEquals(3, b.lives);
		// Each crash costs a life and locks the paddle. Thirty frames unlock it after the first
		// two crashes; after the third, gameOver is set and the paddle stays locked.
		for (int lost = 1; lost <= 3; lost++) {
			b.carX[0] = p.x;
			b.carY[0] = p.y;
			b.paint(gr);
			assertEquals(3 - lost, b.lives);
			assertTrue(p.locked);
			assertEquals(lost == 3, g.gameOver);
			for (int i = 0; i < 30 && lost < 3; i++) b.paint(gr);
			assertEquals(lost == 3, p.locked);
		}
		g.keyPressed(-7);
	}

	/** Ends the game once an ad is loaded and play runs; waits for the ad to take taps. */
	private static void gameOver(GameCanvas2 g) {
		// Each wait is capped at five seconds and fails nothing by itself; the asserts in the
		// caller catch a state that was never reached.
		for (int i = 0; i < 100 && (AdOverlay.adImage == null || GameCanvas2.readyState); i++) Host.pause(50);
		g.gameOver = true;
		for (int i = 0; i < 100 && GameCanvas2.currentState != GameCanvas2.stateAd; i++) Host.pause(50);
		for (int i = 0; i < 100 && !GameCanvas2.pointerEnabled; i++) Host.pause(50);
	}

	@Test
	public void gameOverAdThenScorePanel() throws Exception {
		GameCanvas2 g = play();
		int h = g.getHeight();
		gameOver(g);
		// 25 points and 3 bonuses must give a total of 55 on the score panel.
		g.paddle.points = 25;
		g.paddle.bonusCount = 3;
		g.pointerPressed(g.getWidth() / 2, h / 2); // the ad itself opens its link
		Host.waitForUrl("http://localhost/melnovio/ad");
		assertEquals(GameCanvas2.stateScore, GameCanvas2.currentState);
		g.paint(Image.createImage(g.getWidth(), h).getGraphics());
		Object panel = get(g, "scorePanel");
		assertEquals(Integer.valueOf(55), get(panel, "score"));
		// The panel has four items and wraps both ways. Up from the start item reaches 0 and then
		// 3, and six downs from 3 run 0, 1, 2, 3, 0, 1.
		int[] keys = { -1, -1, -2, -2, -2, -2, -2, -2 };
		int[] expected = { 0, 3, 0, 1, 2, 3, 0, 1 };
		for (int i = 0; i < keys.length; i++) {
			g.keyPressed(keys[i]);
			assertEquals(Integer.valueOf(expected[i]), get(panel, "selectedItem"));
		}
		// Taps are ignored until pointerEnabled is set again, so the test waits for it before
		// tapping the bottom strip.
		for (int i = 0; i < 100 && !GameCanvas2.pointerEnabled; i++) Host.pause(50);
		g.pointerPressed(5, h - 5); // bottom strip
		assertEquals(Integer.valueOf(3), get(panel, "selectedItem"));
		Host.waitForUrl(Config.bottomBannerUrl);
		// Two downs from item 3 select item 1, Restart. On a cancelled java.util.Timer, schedule
		// throws IllegalStateException, which proves Restart cancelled the old game's timer.
		g.keyPressed(-2);
		g.keyPressed(-2);
		Timer old = (Timer) get(g, "timer");
		g.keyPressed(-5); // Restart
		try {
			old.schedule(new TimerTask() { public void run() {} }, 1000);
			fail("the old game timer still runs");
		} catch (IllegalStateException e) {
		}
		assertEquals(GameCanvas2.stateGame, GameCanvas2.currentState);

		g.ballLayer.action = 7;
		gameOver(g);
		// The ad is centred vertically, so y 5 px below its top edge, 5 px from the left, hits its
		// close icon.
		g.pointerPressed(5, (h - AdOverlay.adImage.getHeight()) / 2 + 5); // close icon
		assertEquals(GameCanvas2.stateScore, GameCanvas2.currentState);
		for (int i = 0; i < 100 && !GameCanvas2.pointerEnabled; i++) Host.pause(50);
		// Continue must start a new timer, put action back to 5 after the forced 7, and reset the
		// points.
		g.pointerPressed(1, ((Integer) get(panel, "continueY")).intValue() + 1); // continue
		assertNotNull(get(g, "timer"));
		assertEquals(5, g.ballLayer.action);
		assertEquals(0, g.paddle.points);
		m.showResultScreen();
		GameOverPanel result = (GameOverPanel) Host.waitFor(GameOverPanel.class);
		result.keyPressed(-2);
		// From the result screen, one down followed by -5 must lead to CharacterScreen.
		result.keyPressed(-5); // Menu
		Host.waitFor(CharacterScreen.class);
	}

	@Test
	public void squareScreenStartsAndPaintsTheRace() {
		String[] device = Host.device;
		// The device setting only takes effect at the next reboot, so the finally block restores
		// it and reboots to give later tests the default device.
		Host.device = new String[] { "--resizableDevice", "228", "228" }; // the Speed image's quarter side is odd
		try {
			ApplicationMidlet square = Host.reboot();
			square.showGameScreen();
			GameCanvas2 g = (GameCanvas2) Host.waitFor(GameCanvas2.class);
			assertEquals(228, g.getHeight());
			g.paint(Image.createImage(228, 228).getGraphics());
		} finally {
			Host.device = device;
			Host.reboot();
		}
	}

	@Test
	public void rotationShowsTheOrientationMessage() {
		m.showGameScreen();
		GameCanvas2 g = (GameCanvas2) Host.waitFor(GameCanvas2.class);
		// A wider screen keeps orientationOk set, and swapped sides clear it. While it is clear,
		// -7 leaves the game current; once the size is restored, -7 leaves for the menu.
		g.sizeChanged(g.screenWidth + 10, g.screenHeight);
		assertTrue(GameCanvas2.orientationOk);
		g.sizeChanged(g.screenHeight, g.screenWidth);
		assertFalse(GameCanvas2.orientationOk);
		g.keyPressed(-7);
		assertSame(g, Host.current());
		g.sizeChanged(g.screenWidth, g.screenHeight);
		assertTrue(GameCanvas2.orientationOk);
		g.keyPressed(-7);
		Host.waitFor(Config.class);
	}
}
