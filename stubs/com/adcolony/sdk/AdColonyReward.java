/*
 * Stand-in for the AdColony SDK (see AdColony): the reward for an ad of a rewarded zone.
 */
package com.adcolony.sdk;

public class AdColonyReward {
    private final String zoneId;

    AdColonyReward(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneID() {
        return zoneId;
    }

    public boolean success() {
        return true;
    }
}
