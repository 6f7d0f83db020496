/*
 * Stand-in for the AppLovin MAX SDK (see com.applovin.mediation.ads.MaxAdView): a banner's events.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
