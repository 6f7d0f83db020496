/*
 * Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads), an ad network that is not
 * rebuilt: what its full-screen ads share. A started SDK loads an ad on the main thread; showing
 * it displays it, then hides it.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd {
    private final String adUnitId;
    private final Context context;
    private MaxAd ad;

    MaxFullscreenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    abstract MaxAdListener listener();

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AppLovinSdk.getInstance(context).isInitialized()) {
                listener().onAdLoadFailed(adUnitId, new MaxError("AppLovin SDK is not initialized"));
                return;
            }
            ad = new MaxAd(null);
            listener().onAdLoaded(ad);
        });
    }

    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        listener().onAdDisplayed(shown);
        onDisplayed(shown);
        listener().onAdHidden(shown);
    }

    void onDisplayed(MaxAd ad) {
    }
}
