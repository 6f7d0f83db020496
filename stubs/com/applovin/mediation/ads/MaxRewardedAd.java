/*
 * Stand-in for the AppLovin MAX SDK, an ad network that is not rebuilt here: called members only. A
 * load calls back loaded at once; a show calls displayed (and rewarded, for rewarded ads), then hidden.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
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
            listener.onAdLoaded(new MaxAd(adUnitId, MaxAdFormat.REWARDED));
    }

    public void showAd() {
        MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.REWARDED);
        ready = false;
        if (listener != null)
            listener.onAdDisplayed(ad);
        if (revenueListener != null)
            revenueListener.onAdRevenuePaid(ad);
        if (listener != null) {
            listener.onUserRewarded(ad, new MaxReward());
            listener.onAdHidden(ad);
        }
    }
}
