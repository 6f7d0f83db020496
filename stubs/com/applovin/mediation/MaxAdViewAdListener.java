/*
 * Stand-in for the AppLovin MAX SDK, an ad network that is not rebuilt here: called members only. A
 * load calls back loaded at once; a show calls displayed (and rewarded, for rewarded ads), then hidden.
 */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
