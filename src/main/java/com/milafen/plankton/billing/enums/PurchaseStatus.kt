package com.milafen.plankton.billing.enums

/**
 * State of a purchase as reported to the game (lowercased in its JSON).
 */
enum class PurchaseStatus {
    /**
     * Renaming an entry changes the status string the game parses.
     */
    Purchased,
    Pending,
    Failed,
    Acked
}
