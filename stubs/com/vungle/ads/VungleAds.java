/*
 * Stand-in for the Vungle (Liftoff) SDK (com.vungle.ads), an ad network that is not rebuilt: it
 * starts with the app's id and answers on the main thread; a started SDK fills each ad's load
 * (see BaseAd).
 */
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VungleAds {
    private static volatile boolean initialized;

    public static void init(Context context, String appId, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty())
                listener.onError(new VungleError("App id is empty"));
            else {
                initialized = true;
                listener.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
