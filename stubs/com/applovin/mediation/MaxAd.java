/*
 * Stand-in for the AppLovin MAX SDK, an ad network that is not rebuilt here: called members only. A
 * load calls back loaded at once; a show calls displayed, pays the revenue a test gives (and rewards,
 * for rewarded ads), then hidden.
 */
package com.applovin.mediation;

public class MaxAd {
    /** Given by a test's own call: the revenue (USD) that each ad pays. */
    public static volatile double paidRevenue;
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
}
