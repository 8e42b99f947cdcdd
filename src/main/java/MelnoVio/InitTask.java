package MelnoVio;

import unnamed.PurchaseResult;

/** Runs once the store is synced: marks the StoreCanvas ready and delivers a queued result. */
final class InitTask implements Runnable {
    private final StoreCanvas canvas;

    InitTask(StoreCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        StoreCanvas.markReady(canvas, true);
        // A result that was queued before the store was ready is delivered now.
        PurchaseResult result = StoreCanvas.getPendingResult(canvas);
        if (result != null) {
            StoreCanvas.deliverResult(canvas, result);
        }
    }
}
