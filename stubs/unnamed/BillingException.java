package unnamed;

/**
 * Stand-in for the billing service's error. Unchecked, since ApplicationMidlet catches it around
 * StoreCanvas.initialize(), which declares none.
 */
public class BillingException extends RuntimeException {
}
