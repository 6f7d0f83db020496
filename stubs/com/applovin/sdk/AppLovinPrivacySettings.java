/*
 * Stand-in for the AppLovin SDK (see AppLovinSdk): the user's consent it keeps.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static Boolean userConsent;

    public static void setHasUserConsent(boolean consent, Context context) {
        userConsent = consent;
    }

    /** Null until consent is given. */
    public static Boolean hasUserConsent() {
        return userConsent;
    }
}
