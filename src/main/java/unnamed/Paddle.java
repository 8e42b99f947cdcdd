package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.CharacterScreen;
import MelnoVio.GameCanvas2;

/** The player's car: moves sideways while a steering key or button is held, never into the outer sixths. */
public final class Paddle {
	private final GameCanvas2 game;
	public Sprite sprite;
	public int[] frameStill = { 0 };
	public int[] frameLeft = { 1 };
	public int[] frameRight = { 2 };
	public int x;
	public int y;
	public boolean movingLeft;
	public boolean movingRight;
	// 6 normal, 8 while speeding
	public int state;
	// set by BallLayer for a moment after a crash
	public boolean locked;
	public int points;
	public int bonusCount;
	private boolean started;

	public Paddle(GameCanvas2 game) {
		this.game = game;
		reset();
	}

	/** Puts the chosen character's car in the middle of the road with no score. */
	public void reset() {
		try {
			Image strip = Image.createImage("/res/car/car" + CharacterScreen.chosen + ".png");
			// The strip holds three equal frames: still, left, right.
			sprite = new Sprite(strip, strip.getWidth() / 3, strip.getHeight());
		} catch (Exception e) {
			System.out.println("Exception= " + e);
		}
		sprite.setFrameSequence(frameStill);
		x = (game.screenWidth - sprite.getWidth()) / 2;
		// The bottom of the car sits 90 px above the screen bottom, shifted by yOffset.
		y = game.screenHeight - 90 + game.yOffset - sprite.getHeight();
		movingLeft = movingRight = locked = started = false;
		state = 6;
		points = 0;
		bonusCount = 0;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/** Steps sideways while in play and draws the car. */
	public void paint(Graphics g) {
		// No steering outside play or while locked after a crash.
		if (started && BallLayer.inPlay(game) && !locked) {
			int edge = (int) (game.screenWidth * 0.16666);
			if (movingLeft) {
				// 3 px per frame, clamped at the same road edge BallLayer.lane uses.
				x = Math.max(x - 3, edge);
			}
			if (movingRight) {
				// With both keys held the two steps cancel, unless a clamp stopped one of them.
				x = Math.min(x + 3, game.screenWidth - sprite.getWidth() - edge);
			}
		}
		sprite.setPosition(x, y);
		sprite.paint(g);
	}
}
