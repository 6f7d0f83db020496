/*
 * Stand-in for the AppLovin MAX SDK (see MaxFullscreenAd): a rewarded ad of an ad unit, which
 * rewards the user while it is displayed. Each call gives a new ad.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        return new MaxRewardedAd(adUnitId, context);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    MaxAdListener listener() {
        return listener;
    }

    @Override
    void onDisplayed(MaxAd ad) {
        listener.onUserRewarded(ad, new MaxReward());
    }
}
