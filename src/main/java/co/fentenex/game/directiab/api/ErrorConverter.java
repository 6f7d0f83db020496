package co.fentenex.game.directiab.api;

import co.calnovik.game.core.error.ApiError;
import co.fentenex.game.directiab.response.DirectPurchaseResponse;

/**
 * Turns a failed server call into a response the purchase flow can read.
 */
public class ErrorConverter {
    /**
     * A failed call gives a response with no purchase and the billing error code 6.
     */
    public static DirectPurchaseResponse toPurchaseResponse(ApiError error) {
        return new DirectPurchaseResponse(6);
    }
}
