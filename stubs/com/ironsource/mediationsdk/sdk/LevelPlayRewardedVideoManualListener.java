/*
 * Stand-in for the IronSource SDK (see com.ironsource.mediationsdk.IronSource): rewarded video
 * loads and shows, reported to the app.
 */
package com.ironsource.mediationsdk.sdk;

public interface LevelPlayRewardedVideoManualListener {
    void onAdReady();

    void onAdLoadFailed(String message);

    void onAdOpened();

    void onAdRewarded();

    void onAdClosed();
}
