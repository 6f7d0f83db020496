/*
 * Stand-in for the Vungle SDK (see BaseAd): a rewarded ad; playing it shows it, rewards the user,
 * then ends it.
 */
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void play() {
        played(true);
    }
}
