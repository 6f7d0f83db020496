/*
 * Stand-in for the Mintegral SDK (see MBridgeAd): interstitials of a unit; showing a loaded one
 * shows it, then closes it.
 */
package com.mbridge.msdk.out;

import android.content.Context;

public class MBNewInterstitialHandler extends MBridgeAd {
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String unitId) {
        super(unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onResourceLoadSuccess(ids);
    }

    @Override
    void onLoadFailed(String message) {
        listener.onResourceLoadFail(ids, message);
    }

    /**
     * Shows even when nothing was loaded; Mintegral reports a show failure then.
     */
    public void show() {
        listener.onAdShow(ids);
        listener.onAdClose(ids, new RewardInfo(true));
    }
}
