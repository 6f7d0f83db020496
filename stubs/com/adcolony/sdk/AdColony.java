/*
 * Stand-in for the AdColony SDK (com.adcolony.sdk), an ad network that is not rebuilt: it is
 * configured with the app's key and keeps the app options it is given. A configured SDK fills
 * each ad request of a zone on the main thread; an ad of a rewarded zone rewards the user when
 * shown.
 */
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdColony {
    /** The zones set up as rewarded on the network's side. */
    public static final Set<String> rewardedZones = ConcurrentHashMap.newKeySet();

    private static AdColonyAppOptions appOptions;
    private static Application application;
    private static AdColonyRewardListener rewardListener;

    public static boolean configure(Application application, String appKey) {
        if (appOptions == null)
            appOptions = new AdColonyAppOptions();
        AdColony.application = application;
        return appKey != null && !appKey.isEmpty();
    }

    /** Null until the SDK is configured. */
    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        appOptions = options;
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        // Any zone is filled once configured, without the network request the real SDK makes.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (application == null)
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            else
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
        });
        return true;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (application == null)
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            else
                listener.onRequestFilled(new AdColonyAdView(application, size));
        });
        return true;
    }

    /** Rewards the user for an ad of the zone, when the zone is rewarded. */
    static void reward(String zoneId) {
        if (rewardListener != null && rewardedZones.contains(zoneId))
            rewardListener.onReward(new AdColonyReward(zoneId));
    }
}
