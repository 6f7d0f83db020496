/*
 * Stand-in for the AppLovin MAX SDK, an ad network that is not rebuilt here: called members only. A
 * load calls back loaded at once; a show calls displayed (and rewarded, for rewarded ads), then hidden.
 */
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 50);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 0);

    private final String displayName;
    private final int height;

    private MaxAdFormat(String displayName, int height) {
        this.displayName = displayName;
        this.height = height;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        return new AppLovinSdkUtils.Size(-1, height);
    }
}
