package MelnoVio;

/** A product in the ProductStore: its id and how many times it was bought. */
final class ProductRecord {
    String id;
    /**
     * 0 for a fresh record; getAmount also gives 0 for an id with no record.
     */
    int amount;
}
