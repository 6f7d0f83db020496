/*
 * Stand-in for the AppLovin MAX SDK (see com.applovin.mediation.ads): the reward a user earned.
 */
package com.applovin.mediation;

public class MaxReward {
}
