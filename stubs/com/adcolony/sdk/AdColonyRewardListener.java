/*
 * Stand-in for the AdColony SDK (see AdColony): told of each reward.
 */
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
