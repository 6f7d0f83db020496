/*
 * Stand-in for the AppLovin MAX SDK (com.applovin.mediation.ads), an ad network that is not
 * rebuilt: what its full-screen ads share. A started SDK loads an ad on the main thread, else the
 * load fails; showing the loaded ad displays it, pays its revenue (none), rewards a rewarded ad and
 * hides it, at once; showing with no ad loaded fails.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Context context;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format, Context context) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.context = context;
    }

    abstract MaxAdListener listener();

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AppLovinSdk.getInstance(context).isInitialized()) {
                listener().onAdLoadFailed(adUnitId, new MaxError(-1, "AppLovin SDK is not initialized"));
                return;
            }
            ad = new MaxAd(adUnitId, format, null);
            listener().onAdLoaded(ad);
        });
    }

    public void showAd() {
        MaxAd shown = ad;
        if (shown == null) {
            listener().onAdDisplayFailed(new MaxAd(adUnitId, format, null), new MaxError(-1, "No ad is loaded"));
            return;
        }
        ad = null;
        // All callbacks fire at once here; the SDK hides the ad only when the user closes it.
        listener().onAdDisplayed(shown);
        if (revenueListener != null)
            revenueListener.onAdRevenuePaid(shown);
        onDisplayed(shown);
        listener().onAdHidden(shown);
    }

    void onDisplayed(MaxAd ad) {
    }
}
