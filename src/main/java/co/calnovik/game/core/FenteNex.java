/*
 * Holds one process-wide SDK created by the first init call; later calls only log and keep the
 * first keys and context, and getInstance returns null until init has run.
 */
package co.calnovik.game.core;

import android.content.Context;

import co.calnovik.game.core.internal.AbrSdk;
import co.calnovik.game.core.util.Logger;

public class FenteNex implements StudioApi {
    private static AbrSdk sdk;

    public static void enableDebugMode() {
        Logger.enableDebug();
    }

    public static void init(String apiKey, String signKey, Context context) {
        if(sdk != null)
            Logger.log("FenteNex", "FenteNex is already initialized!");
        else {
            sdk = new AbrSdk();
            sdk.initialize(apiKey, signKey, context);
        }
    }

    public static AbrSdk getInstance() {
        return sdk;
    }
}
