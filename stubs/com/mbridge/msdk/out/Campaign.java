/*
 * Stand-in for the Mintegral SDK (see MBNativeHandler): a loaded native ad's assets.
 */
package com.mbridge.msdk.out;

public class Campaign {
    private final String appName, appDesc, adCall;

    Campaign(String appName, String appDesc, String adCall) {
        this.appName = appName;
        this.appDesc = appDesc;
        this.adCall = adCall;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAdCall() {
        return adCall;
    }
}
