package co.fentenex.game.directiab.model;

/**
 * A direct purchase on the server: waiting for its payment, or done.
 */
public enum PurchaseStatus {
    /**
     * Gson maps these by name, so they must match the server's status strings.
     */
    PENDING,
    DONE
}
