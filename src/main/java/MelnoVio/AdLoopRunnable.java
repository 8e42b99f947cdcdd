package MelnoVio;

/** Keeps the full-screen ad slots filled: asks AdOverlay to load an ad every few seconds. */
final class AdLoopRunnable implements Runnable {
	private final AdOverlay overlay;

	AdLoopRunnable(AdOverlay overlay) {
		this.overlay = overlay;
	}

	public void run() {
		while (true) {
			overlay.loadAd();
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				// An interrupt is the only way out of this loop; it ends the thread.
				return;
			}
		}
	}
}
