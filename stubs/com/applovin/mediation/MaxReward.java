/*
 * Stand-in for the AppLovin MAX SDK (see com.applovin.mediation.ads.MaxRewardedAd): the reward a
 * user earned.
 */
package com.applovin.mediation;

/**
 * No label or amount here, unlike the SDK's reward.
 */
public class MaxReward {
}
