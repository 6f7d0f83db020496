package co.fentenex.game.directiab.model;

import java.io.Serializable;

/**
 * What the game asked to buy, handed to PurchaseActivity.
 */
public class PurchaseRequest implements Serializable {
    private final String sku;
    private final String itemType;
    private final String developerPayload;

    /**
     * Serializable so it can travel as an Intent extra. developerPayload may be null when the game
     * sends none.
     */
    public PurchaseRequest(String sku, String itemType, String developerPayload) {
        this.sku = sku;
        this.itemType = itemType;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getItemType() {
        return itemType;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
