package co.fentenex.game.iab.util;

import android.content.Intent;

public class IntentExtras {
    /**
     * A new Intent carrying the extras (RESPONSE_CODE, INAPP_PURCHASE_DATA, ...) of the given one.
     */
    public static Intent extract(Intent data) {
        // Copies extras only; the source's action, data and component are dropped.
        return new Intent().putExtras(data);
    }
}
