/*
 * Stand-in for the Vungle SDK (see BaseAd): an ad's load and show.
 */
package com.vungle.ads;

public interface BaseAdListener {
    void onAdLoaded(BaseAd ad);

    void onAdFailedToLoad(BaseAd ad, VungleError error);

    void onAdImpression(BaseAd ad);

    void onAdEnd(BaseAd ad);
}
