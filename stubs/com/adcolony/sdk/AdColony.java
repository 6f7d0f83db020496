/*
 * Stand-in for the AdColony SDK (com.adcolony.sdk), an ad network that is not rebuilt: it is
 * configured with the app's key and keeps the app options it is given.
 */
package com.adcolony.sdk;

import android.app.Application;

public class AdColony {
    private static AdColonyAppOptions appOptions;

    public static boolean configure(Application application, String appKey) {
        if (appOptions == null)
            appOptions = new AdColonyAppOptions();
        return appKey != null && !appKey.isEmpty();
    }

    /** Null until the SDK is configured. */
    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    public static boolean setAppOptions(AdColonyAppOptions options) {
        appOptions = options;
        return true;
    }
}
