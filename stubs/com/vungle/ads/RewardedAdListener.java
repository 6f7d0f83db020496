/*
 * Stand-in for the Vungle SDK (see RewardedAd): a rewarded ad's events, with the reward.
 */
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd ad);
}
