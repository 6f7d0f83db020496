package co.fentenex.game.iab.util;

import android.os.Bundle;

public class BillingResponses {
    /**
     * A result bundle holding only the billing response code.
     */
    public static Bundle create(int responseCode) {
        Bundle bundle = new Bundle();
        // RESPONSE_CODE is the key every billing reader looks up.
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }
}
