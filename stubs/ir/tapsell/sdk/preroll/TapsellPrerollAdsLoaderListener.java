/*
 * Stand-in for the legacy Tapsell SDK (see TapsellPrerollAd): told when the ad's IMA ads loader
 * exists.
 */
package ir.tapsell.sdk.preroll;

import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;

public interface TapsellPrerollAdsLoaderListener {
    void onAdsLoaderCreated(ImaAdsLoader adsLoader);
}
