/*
 * Stand-in for the AppLovin MAX SDK, an ad network that is not rebuilt here: called members only. A
 * load calls back loaded at once; a show calls displayed (and rewarded, for rewarded ads), then hidden.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        ready = true;
        if (listener != null)
            listener.onAdLoaded(new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL));
    }

    public void showAd() {
        MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL);
        ready = false;
        if (listener != null)
            listener.onAdDisplayed(ad);
        if (revenueListener != null)
            revenueListener.onAdRevenuePaid(ad);
        if (listener != null)
            listener.onAdHidden(ad);
    }
}
