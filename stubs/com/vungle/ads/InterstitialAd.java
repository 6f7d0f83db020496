/*
 * Stand-in for the Vungle SDK (see BaseAd): an interstitial ad; playing it shows it, then ends it.
 */
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void play() {
        played(false);
    }
}
