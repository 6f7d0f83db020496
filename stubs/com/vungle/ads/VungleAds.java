/*
 * Stand-in for the Vungle (Liftoff) SDK (com.vungle.ads), an ad network that is not rebuilt: it
 * starts with the app's id and answers on the main thread.
 */
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VungleAds {
    public static void init(Context context, String appId, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty())
                listener.onError(new VungleError("App id is empty"));
            else
                listener.onSuccess();
        });
    }
}
