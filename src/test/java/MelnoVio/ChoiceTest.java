/*
 * Each test gets a midlet from Host.boot and calls the screens' key and pointer handlers directly.
 * It uses Host.waitFor to get the next screen before driving it, and reads the static chosen
 * fields afterwards.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Character and level choice: free picks advance, locked ones start a purchase, unlock, back. */
public class ChoiceTest {
	private final ApplicationMidlet m = Host.boot();

	private CharacterScreen cars() {
		m.StartCharacterScreen();
		return (CharacterScreen) Host.waitFor(CharacterScreen.class);
	}

	private LevelScreen levels() {
		m.StartLevelScreen();
		return (LevelScreen) Host.waitFor(LevelScreen.class);
	}

	@Test
	public void freeCarThenFreeLevelStartsTheGame() {
		CharacterScreen c = cars();
		c.paint(Image.createImage(c.getWidth(), c.getHeight()).getGraphics());
		// The centre falls within width/6 and height/2 of the car frame, so car 0, which is free,
		// is chosen.
		c.pointerPressed(c.getWidth() / 2, c.getHeight() / 2);
		LevelScreen l = (LevelScreen) Host.waitFor(LevelScreen.class);
		assertEquals(0, CharacterScreen.chosen);
		l.paint(Image.createImage(l.getWidth(), l.getHeight()).getGraphics());
		// -5 is fire; level 0 is open, so the game starts, and -7 on the game goes back to the
		// menu.
		l.keyPressed(-5);
		((GameCanvas2) Host.waitFor(GameCanvas2.class)).keyPressed(-7);
		Host.waitFor(Config.class);
		assertEquals(0, LevelScreen.chosen);
	}

	@Test
	public void lockedCarAndLevelStartAPurchase() {
		CharacterScreen c = cars();
		// From car 0, (0 - 1 + 3) % 3 = 2. That car is locked, so fire starts a purchase instead
		// of advancing.
		c.pointerPressed(1, c.getHeight() / 2); // left arrow wraps to car 2
		c.keyPressed(-5);
		Host.waitFor(Alert.class);
		LevelScreen l = levels();
		// With y = h/2, the band is y * 5 / h - 1. For example, 160 * 5 / 320 - 1 = 1.
		l.pointerPressed(l.getWidth() / 2, l.getHeight() / 2); // level 1 band
		Host.waitFor(Alert.class);
		assertEquals(0, CharacterScreen.chosen);
		assertEquals(0, LevelScreen.chosen);
	}

	@Test
	public void unlockOpensCarAndLevel() {
		// The locked flags are static, so these stay open for later tests in the same run.
		CharacterScreen.unlock(1);
		LevelScreen.unlock(2);
		CharacterScreen c = cars();
		// 54 is KEY_NUM6, which steps right from car 0 to car 1.
		c.keyPressed(54);
		c.keyPressed(-5);
		LevelScreen l = (LevelScreen) Host.waitFor(LevelScreen.class);
		assertEquals(1, CharacterScreen.chosen);
		// Up moves the selection to (0 + 2) % 3 = 2.
		l.keyPressed(-1);
		l.keyPressed(-5);
		((GameCanvas2) Host.waitFor(GameCanvas2.class)).keyPressed(-7);
		assertEquals(2, LevelScreen.chosen);
		CharacterScreen.chosen = 0; // the other tests start from car and level 0
		LevelScreen.chosen = 0;
	}

	@Test
	public void backGoesToThePreviousScreen() {
		cars().keyPressed(-7);
		Host.waitFor(Config.class);
		CharacterScreen c = cars();
		// The bottom-right pixel lies inside the back icon's rectangle.
		c.pointerPressed(c.getWidth() - 1, c.getHeight() - 1);
		Host.waitFor(Config.class);
		levels().keyPressed(-7);
		Host.waitFor(CharacterScreen.class);
		LevelScreen l = levels();
		l.pointerPressed(l.getWidth() - 1, l.getHeight() - 1);
		Host.waitFor(CharacterScreen.class);
	}
}
