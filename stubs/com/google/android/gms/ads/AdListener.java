/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad network that is not served here: called
 * members only. A load calls back loaded at once; a show calls shown, then dismissed (rewarded ads
 * earn their reward first).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
