package co.fentenex.game.directiab.api;

import android.os.Bundle;

import co.fentenex.game.iab.util.BillingResponses;

public class ResultBundles {
    /**
     * The bundle holds only RESPONSE_CODE; callers add any other keys themselves.
     */
    public static Bundle forResponseCode(int code) {
        return BillingResponses.create(code);
    }

    /**
     * The user cancelled (billing response 1).
     */
    public static Bundle canceled() {
        return BillingResponses.create(1);
    }
}
