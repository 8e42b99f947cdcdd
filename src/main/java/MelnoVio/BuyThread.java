package MelnoVio;

import unnamed.BillingException;

/** Asks the billing service to purchase a product, off the UI thread. */
final class BuyThread extends Thread {
    private final StoreCanvas canvas;
    private final String id;

    BuyThread(StoreCanvas canvas, String id) {
        this.canvas = canvas;
        this.id = id;
    }

    public void run() {
        try {
            StoreCanvas.getBilling(canvas).purchase(id);
        } catch (BillingException x) {
            // A failed purchase is only printed here; nothing about it is passed back to the
            // StoreCanvas.
            x.printStackTrace();
        }
    }
}
