/*
 * Stand-in for the Vungle SDK (see VungleAds): an ad of a placement, which a started SDK loads on
 * the main thread.
 */
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseAd {
    final Context context;
    final String placementId;
    BaseAdListener listener;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(BaseAdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad markup is ignored, so bidding and waterfall placements load alike.
     */
    public void load(String adMarkup) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!VungleAds.isInitialized()) {
                listener.onAdFailedToLoad(this, new VungleError("Vungle SDK is not initialized"));
                return;
            }
            onLoaded();
            listener.onAdLoaded(this);
        });
    }

    void onLoaded() {
    }

    /** A full-screen ad's play: shown, the reward of a rewarded ad, then its end. */
    void played(boolean rewarding) {
        listener.onAdImpression(this);
        if (rewarding && listener instanceof RewardedAdListener)
            ((RewardedAdListener) listener).onAdRewarded(this);
        listener.onAdEnd(this);
    }
}
