/*
 * Stand-in for the IronSource SDK (see com.ironsource.mediationsdk.IronSource): interstitial loads
 * and shows, reported to the app.
 */
package com.ironsource.mediationsdk.sdk;

public interface LevelPlayInterstitialListener {
    void onAdReady();

    void onAdLoadFailed(String message);

    void onAdOpened();

    void onAdClosed();
}
