package co.fentenex.game.iab.model;

import java.io.Serializable;

/**
 * What the game asked to buy, handed to AbrPurchaseActivity.
 */
public class PurchaseIntentData implements Serializable {
    private final String sku;
    private final String type;
    private final String developerPayload;

    /**
     * Serializable so it can travel as the PURCHASE_INTENT_DATA extra. isFor compares sku with
     * equals and developerPayload null-safely.
     */
    public PurchaseIntentData(String sku, String type, String developerPayload) {
        this.sku = sku;
        this.type = type;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
