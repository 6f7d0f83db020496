/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad network that is not served here: called
 * members only. A load calls back loaded at once (or fails with the error a test gives); a show calls
 * shown, pays the revenue a test gives, then dismissed (rewarded ads earn their reward first).
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        if (MobileAds.loadError != null)
            callback.onAdFailedToLoad(MobileAds.loadError);
        else
            callback.onAdLoaded(new InterstitialAd());
    }

    /**
     * Without a callback set, nothing happens here, paid event included; the SDK shows the ad
     * either way.
     */
    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            if (onPaidEventListener != null && MobileAds.paidValue != null)
                onPaidEventListener.onPaidEvent(MobileAds.paidValue);
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
