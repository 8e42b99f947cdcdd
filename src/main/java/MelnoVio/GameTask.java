package MelnoVio;

import java.util.TimerTask;

/**
 * The game's tick (every 30 ms): ends the Ready phase, turns the pointer back on, moves from
 * game over to the full-screen ad (or the score panel when no ad is loaded), then repaints.
 */
final class GameTask extends TimerTask {
	private final GameCanvas2 game;

	GameTask(GameCanvas2 game) {
		this.game = game;
		// Both counters restart with each new task, so every game waits the full Ready time.
		GameCanvas2.counter = 0;
		GameCanvas2.tickCount = 0;
	}

	public void run() {
		// about two seconds of Ready, then play
		if (GameCanvas2.readyState && ++GameCanvas2.counter > 66) {
			GameCanvas2.counter = 0;
			GameCanvas2.readyState = false;
			GameCanvas2.onDefault = true;
		}
		// the Game Over image stays for about a second and a half
		if (game.gameOver && GameCanvas2.currentState == GameCanvas2.stateGame && ++GameCanvas2.counter > 50) {
			// The counter is shared with the Ready phase, so it goes back to 0 for the next use.
			GameCanvas2.counter = 0;
			GameCanvas2.pointerEnabled = false;
			// With no ad loaded the ad state is skipped.
			GameCanvas2.currentState = AdOverlay.adImage != null ? GameCanvas2.stateAd : GameCanvas2.stateScore;
		}
		// the pointer comes back about 300 ms after it was turned off
		if (!GameCanvas2.pointerEnabled && ++GameCanvas2.tickCount > 10) {
			GameCanvas2.tickCount = 0;
			GameCanvas2.pointerEnabled = true;
		}
		game.refresh();
	}
}
