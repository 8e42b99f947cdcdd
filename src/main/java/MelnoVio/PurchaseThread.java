package MelnoVio;

/** Stores a bought product's amount plus one, off the UI thread. */
final class PurchaseThread extends Thread {
    private final ProductStore store;
    private final String id;
    private final int amount;

    PurchaseThread(ProductStore store, String id, int amount) {
        this.store = store;
        this.id = id;
        this.amount = amount;
    }

    public void run() {
        // amount is the count before this purchase, so the store gets one more.
        store.setAmount(id, amount + 1);
    }
}
