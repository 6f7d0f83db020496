/*
 * Stand-in for the AppLovin MAX SDK (see MaxFullscreenAd): the rewarded ad of an ad unit, one per
 * ad unit (a new listener replaces the last), which rewards the user while it is displayed.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.REWARDED, context);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        return instances.computeIfAbsent(adUnitId, id -> new MaxRewardedAd(id, context));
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
