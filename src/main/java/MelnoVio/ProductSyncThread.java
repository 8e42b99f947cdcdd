package MelnoVio;

/** Syncs a ProductStore with its RecordStore off the UI thread, then runs a task. */
final class ProductSyncThread extends Thread {
    private final ProductStore store;
    private final Runnable task;

    ProductSyncThread(ProductStore store, Runnable task) {
        this.store = store;
        this.task = task;
    }

    public void run() {
        store.sync();
        // Runs after sync returns, even if reading the store failed, since sync catches its own
        // errors.
        task.run();
    }
}
