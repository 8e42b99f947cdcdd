package unnamed;

/** Stand-in for the billing service's purchase result: status 0 ok, 1 failed, 2 restored. */
public class PurchaseResult {
    private final int status;
    private final String productId;
    private final String message;

    public PurchaseResult(int status, String productId, String message) {
        this.status = status;
        this.productId = productId;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getProductId() {
        return productId;
    }

    public String getMessage() {
        return message;
    }
}
