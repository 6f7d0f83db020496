/*
 * Stand-in for the Mintegral SDK (see MBridgeAd): rewarded videos of a unit; showing a loaded one
 * shows it, then closes it watched to its end.
 */
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends MBridgeAd {
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String unitId) {
        super(unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        listener.onVideoLoadSuccess(ids);
    }

    @Override
    void onLoadFailed(String message) {
        listener.onVideoLoadFail(ids, message);
    }

    /**
     * Shows and reports a full view even when nothing was loaded.
     */
    public void show() {
        listener.onAdShow(ids);
        listener.onAdClose(ids, new RewardInfo(true));
    }
}
