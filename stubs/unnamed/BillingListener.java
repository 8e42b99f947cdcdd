package unnamed;

/** Stand-in for the billing service's listener: receives products and purchase results. */
public interface BillingListener {
    void registerProducts(ProductInfo[] info);

    void onPurchaseResult(PurchaseResult result);
}
