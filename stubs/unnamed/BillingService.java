package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the phone's in-app billing service; it takes no payment. Product requests are
 * answered with the ids asked for, and every purchase is answered unpaid.
 */
public class BillingService {
    /** Whether the billing components are installed; clear it to act as a phone without them. */
    public static boolean available = true;

    private BillingListener listener;

    public BillingService(MIDlet midlet) {
    }

    public void setListener(BillingListener listener) {
        this.listener = listener;
    }

    public boolean isAvailable() {
        return available;
    }

    /** Hands a ProductInfo per id to the listener. */
    public void requestProducts(String[] ids) throws BillingException {
        ProductInfo[] info = new ProductInfo[ids.length];
        for (int i = 0; i < ids.length; i++) {
            info[i] = new ProductInfo(ids[i]);
        }
        listener.registerProducts(info);
    }

    /** Answers unpaid (status 1), on the caller's thread. */
    public void purchase(String id) throws BillingException {
        listener.onPurchaseResult(new PurchaseResult(1, id, "No payment was taken."));
    }
}
