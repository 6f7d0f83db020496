/*
 * Stand-in for the AppLovin MAX SDK (see com.applovin.mediation.ads.MaxRewardedAd): a rewarded
 * ad's events, with the reward.
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    default void onRewardedVideoStarted(MaxAd ad) {
    }

    default void onRewardedVideoCompleted(MaxAd ad) {
    }
}
