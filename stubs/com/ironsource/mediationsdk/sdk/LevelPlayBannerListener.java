/*
 * Stand-in for the IronSource SDK (see com.ironsource.mediationsdk.IronSource): a banner's load.
 */
package com.ironsource.mediationsdk.sdk;

public interface LevelPlayBannerListener {
    void onAdLoaded();

    void onAdLoadFailed(String message);
}
