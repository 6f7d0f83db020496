/*
 * Stand-in for the IronSource SDK (com.ironsource.mediationsdk), an ad network that is not
 * rebuilt: it starts with the app's key and answers on the main thread.
 */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public class IronSource {
    private static String userId;
    private static Boolean consent;
    private static LevelPlayRewardedVideoManualListener rewardedVideoListener;

    /** The device's id; the stand-in has no advertising id service, so the Android id stands in. */
    public static String getAdvertiserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedVideoListener = listener;
    }

    public static void init(Context context, String appKey, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static void setConsent(boolean given) {
        consent = given;
    }

    /** Null until consent is given. */
    public static Boolean getConsent() {
        return consent;
    }
}
