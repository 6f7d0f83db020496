/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads), an ad network that is not rebuilt: it starts
 * with the game's id and answers on the main thread. A started SDK loads an ad of a placement on
 * the main thread; showing it starts it and completes it (see services.banners for banners).
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    public enum UnityAdsInitializationError {
        INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED, SKIPPED
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        main.post(() -> {
            if (gameId == null || gameId.isEmpty())
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Game id is empty");
            else {
                initialized = true;
                listener.onInitializationComplete();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        main.post(() -> {
            if (initialized)
                listener.onUnityAdsAdLoaded(placementId);
            else
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
        });
    }

    /**
     * Starts and completes even when nothing was loaded, and never skips; Unity Ads reports a show
     * failure instead.
     */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
