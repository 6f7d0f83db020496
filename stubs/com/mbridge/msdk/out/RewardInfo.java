/*
 * Stand-in for the Mintegral SDK (see MBridgeAd): whether a closed full-screen ad was watched to
 * its end, which earns a rewarded video's reward.
 */
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}
