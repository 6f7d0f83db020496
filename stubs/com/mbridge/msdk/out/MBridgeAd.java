/*
 * Stand-in for the Mintegral SDK (see MBridgeSDKFactory): what its ads of a unit share. A started
 * SDK loads an ad on the main thread.
 */
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

abstract class MBridgeAd {
    final MBridgeIds ids;

    MBridgeAd(String unitId) {
        ids = new MBridgeIds(unitId);
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (MBridgeSDKFactory.getMBridgeSDK().isInitialized())
                onLoaded();
            else
                onLoadFailed("Mintegral SDK is not initialized");
        });
    }

    abstract void onLoaded();

    abstract void onLoadFailed(String message);
}
