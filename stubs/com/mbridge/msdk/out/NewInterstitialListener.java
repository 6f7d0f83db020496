/*
 * Stand-in for the Mintegral SDK (see MBNewInterstitialHandler): an interstitial's load and show.
 */
package com.mbridge.msdk.out;

public interface NewInterstitialListener {
    void onResourceLoadSuccess(MBridgeIds ids);

    void onResourceLoadFail(MBridgeIds ids, String message);

    void onAdShow(MBridgeIds ids);

    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);
}
