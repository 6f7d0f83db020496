/*
 * Stand-in for the AppLovin MAX SDK (see com.applovin.mediation.ads.MaxFullscreenAd): a loaded ad,
 * served by AppLovin itself, paying the revenue a test's own call gives.
 */
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public class MaxAd {
    /** Given by a test's own call: the revenue (USD) that each ad pays. */
    public static volatile double paidRevenue;
    private final String adUnitId;
    private final MaxAdFormat format;
    private final MaxNativeAd nativeAd;

    public MaxAd(String adUnitId, MaxAdFormat format, MaxNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.nativeAd = nativeAd;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    /**
     * Always "AppLovin" here; the SDK names the network that filled the ad.
     */
    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return paidRevenue;
    }

    public String getRevenuePrecision() {
        return "exact";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getPlacement() {
        return null;
    }

    public String getCreativeId() {
        return null;
    }

    /** The native ad's assets; null for other formats. */
    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }
}
