/*
 * Stand-in for the IronSource SDK (com.ironsource.mediationsdk), an ad network that is not
 * rebuilt: it starts with the app's key and answers on the main thread. A started SDK loads one
 * rewarded video or interstitial per load call (IronSource keeps loaded ads per ad format, not per
 * ad); showing one opens it, rewards a rewarded video, and closes it. Banners load in their layout.
 */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public class IronSource {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static String userId;
    private static Boolean consent;
    private static boolean initialized;
    private static int rewardedVideos, interstitials;
    private static LevelPlayRewardedVideoManualListener rewardedVideoListener;
    private static LevelPlayInterstitialListener interstitialListener;

    /** The device's id, empty when it has none; the stand-in has no advertising id service, so the Android id stands in. */
    public static String getAdvertiserId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void init(Context context, String appKey, InitializationListener listener) {
        main.post(() -> {
            initialized = true;
            listener.onInitializationComplete();
        });
    }

    public static void loadRewardedVideo() {
        main.post(() -> {
            if (!initialized) {
                rewardedVideoListener.onAdLoadFailed("IronSource is not initialized");
                return;
            }
            rewardedVideos++;
            rewardedVideoListener.onAdReady();
        });
    }

    /**
     * Showing with no loaded video does nothing in this stub; IronSource reports a show failure to
     * the listener instead.
     */
    public static void showRewardedVideo() {
        if (rewardedVideos == 0)
            return;
        rewardedVideos--;
        rewardedVideoListener.onAdOpened();
        rewardedVideoListener.onAdRewarded();
        rewardedVideoListener.onAdClosed();
    }

    public static void loadInterstitial() {
        main.post(() -> {
            if (!initialized) {
                interstitialListener.onAdLoadFailed("IronSource is not initialized");
                return;
            }
            interstitials++;
            interstitialListener.onAdReady();
        });
    }

    public static void showInterstitial() {
        if (interstitials == 0)
            return;
        interstitials--;
        interstitialListener.onAdOpened();
        interstitialListener.onAdClosed();
    }

    public static IronSourceBannerLayout createBanner(Context context, ISBannerSize size) {
        return new IronSourceBannerLayout(context, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        main.post(() -> banner.loaded(initialized));
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.removeAllViews();
    }

    public static void setConsent(boolean given) {
        consent = given;
    }

    /** Null until consent is given. */
    public static Boolean getConsent() {
        return consent;
    }
}
