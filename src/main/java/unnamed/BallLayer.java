package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import MelnoVio.ApplicationMidlet;
import MelnoVio.GameCanvas2;
import MelnoVio.LevelScreen;

/**
 * The road with its traffic and bonus item; each paint in play moves them on and settles
 * passes (points), catches (bonus) and crashes (a life each, game over at none).
 */
public final class BallLayer {
	private final GameCanvas2 game;
	private final Random random = new Random();
	private Image carImage;
	private Image bonusImage;
	// 5 normal pace, 7 speed-up
	public int action;
	public int lives;
	// traffic cars and the bonus item (top-left corners)
	public int[] carX = new int[2];
	public int[] carY = new int[2];
	public int bonusX;
	public int bonusY;
	private int roadOffset;
	private int lockTicks;
	private boolean started;

	public BallLayer(GameCanvas2 game) {
		this.game = game;
		try {
			carImage = Image.createImage("/res/race/traffic.png");
			bonusImage = Image.createImage("/res/race/bonus.png");
		} catch (Exception e) {
			System.out.println("Exception= " + e);
		}
	}

	/** True while the game runs: Ready over, middle slot selected, not over. */
	static boolean inPlay(GameCanvas2 game) {
		return !GameCanvas2.readyState && GameCanvas2.onDefault && !game.gameOver;
	}

	/** Full lives, normal pace, traffic and bonus back above the road. */
	public void reset() {
		// Lifes must parse as an int or parseInt throws.
		lives = Integer.parseInt(ApplicationMidlet.Lifes);
		action = 5;
		lockTicks = 0;
		started = false;
		for (int i = 0; i < carY.length; i++) {
			carX[i] = lane(i);
			// Cars start above the top, the second half a screen higher, e.g. car 40 high, screen
			// 320: y -40 and -200.
			carY[i] = -carImage.getHeight() - i * game.screenHeight / 2;
		}
		placeBonus(2);
		// The bonus starts a full screen above the road, in lane 2.
		bonusY = -game.screenHeight;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	// left edge of lane n (0..2); lanes 0 and 2 are the paddle's limits
	private int lane(int n) {
		// 0.16666 is a little under a sixth, so a 240-wide screen gets an edge of 39 px.
		int edge = (int) (game.screenWidth * 0.16666);
		// Lane 2's car touches the right road edge, e.g. w 240, car 30 wide: edge 39, lanes at 39,
		// 105 and 171.
		return edge + n * (game.screenWidth - 2 * edge - carImage.getWidth()) / 2;
	}

	private void placeBonus(int n) {
		bonusX = lane(n) + (carImage.getWidth() - bonusImage.getWidth()) / 2;
	}

	private int respawnY(int h) {
		// Lands between h and 1.5 h above the top; screenHeight / 2 must be positive or nextInt
		// throws.
		return -h - random.nextInt(game.screenHeight / 2);
	}

	private static boolean hits(int x, int y, Image im, Paddle p) {
		// Boxes that only touch do not count as a hit.
		return x < p.x + p.sprite.getWidth() && p.x < x + im.getWidth() && y < p.y + p.sprite.getHeight() && p.y < y + im.getHeight();
	}

	/** Moves traffic and bonus one step down and settles what they meet. */
	private void advance() {
		Paddle p = game.paddle;
		// Pixels per frame: 2 on the first level, 4 on the third, doubled while action is 7.
		int speed = (2 + LevelScreen.chosen) * (action == 7 ? 2 : 1);
		// Lane marks repeat every 40 px, so the offset wraps at 40.
		roadOffset = (roadOffset + speed) % 40;
		// The paddle stays locked for 30 frames after a crash; a new crash restarts the count.
		if (lockTicks > 0 && --lockTicks == 0) {
			p.locked = false;
		}
		for (int i = 0; i < carY.length; i++) {
			carY[i] += speed;
			if (hits(carX[i], carY[i], carImage, p)) {
				// A crash costs a life; at 0 lives gameOver stops inPlay from the next paint on.
				lives--;
				p.locked = true;
				lockTicks = 30;
				if (lives <= 0) {
					game.gameOver = true;
				}
			} else if (carY[i] >= game.screenHeight) {
				// A car that leaves the bottom without a crash scores a point.
				p.points++;
			} else {
				// Only a crashed or passed car is respawned, in a random lane.
				continue;
			}
			carX[i] = lane(random.nextInt(3));
			carY[i] = respawnY(carImage.getHeight());
		}
		bonusY += speed;
		if (hits(bonusX, bonusY, bonusImage, p)) {
			p.bonusCount++;
		} else if (bonusY < game.screenHeight) {
			// A bonus still on screen and not caught keeps its place.
			return;
		}
		placeBonus(random.nextInt(3));
		// A caught or missed bonus comes back between one and one and a half screens above the
		// top.
		bonusY = respawnY(game.screenHeight);
	}

	/** Draws grass, road, lane marks, traffic, bonus and the lives left. */
	public void paint(Graphics g) {
		if (started && inPlay(game)) {
			// The road only moves while started and in play; otherwise the last frame is just
			// redrawn.
			advance();
		}
		int w = game.screenWidth;
		int h = game.screenHeight;
		int edge = (int) (w * 0.16666);
		int step = (w - 2 * edge - carImage.getWidth()) / 2;
		g.setColor(0x2E7D32);
		g.fillRect(0, 0, w, h);
		g.setColor(0x505050);
		g.fillRect(edge, 0, w - 2 * edge, h);
		g.setColor(0xFFFFFF);
		// Starting one period above the top lets marks scroll in without a gap.
		for (int yy = roadOffset - 40; yy < h; yy += 40) {
			// Marks sit midway between the centres of neighbouring lanes.
			g.fillRect(edge + (carImage.getWidth() + step) / 2, yy, 2, 20);
			g.fillRect(edge + (carImage.getWidth() + step) / 2 + step, yy, 2, 20);
		}
		for (int i = 0; i < carY.length; i++) {
			g.drawImage(carImage, carX[i], carY[i], Graphics.TOP | Graphics.LEFT);
		}
		g.drawImage(bonusImage, bonusX, bonusY, Graphics.TOP | Graphics.LEFT);
		g.setColor(0xFFFFFF);
		g.setFont(game.font);
		g.drawString("Lives " + lives + "  " + game.paddle.points, w / 2, 52 - game.yOffset, Graphics.TOP | Graphics.HCENTER);
	}
}
