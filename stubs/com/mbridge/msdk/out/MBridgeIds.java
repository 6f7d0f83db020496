/*
 * Stand-in for the Mintegral SDK (see MBridgeAd): the unit an ad's event is of.
 */
package com.mbridge.msdk.out;

public class MBridgeIds {
    private final String unitId;

    MBridgeIds(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
