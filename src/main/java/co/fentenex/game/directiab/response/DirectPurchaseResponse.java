package co.fentenex.game.directiab.response;

import co.fentenex.game.directiab.model.PurchaseStatus;

/**
 * The server's answer about a paid purchase token.
 */
public class DirectPurchaseResponse {
    private int code;
    private PurchaseStatus status;
    private String purchase;
    private String signature;

    /**
     * Only the code is set here; status, purchase and signature stay null.
     */
    public DirectPurchaseResponse(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public PurchaseStatus getStatus() {
        return status;
    }

    public String getPurchase() {
        return purchase;
    }

    public String getSignature() {
        return signature;
    }
}
