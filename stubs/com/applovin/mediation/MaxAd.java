/*
 * Stand-in for the AppLovin MAX SDK, an ad network that is not rebuilt here: called members only. A
 * load calls back loaded at once; a show calls displayed (and rewarded, for rewarded ads), then hidden.
 */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return 0.0;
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
}
