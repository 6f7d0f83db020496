/*
 * Stand-in for the AppLovin MAX SDK (see com.applovin.mediation.ads): a loaded ad.
 */
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public class MaxAd {
    private final MaxNativeAd nativeAd;

    public MaxAd(MaxNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** The native ad's assets; null for other formats. */
    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }
}
