/*
 * Stand-in for the AppLovin MAX SDK (see com.applovin.mediation.ads.MaxFullscreenAd): told of the
 * revenue of each ad shown.
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
