/*
 * Stand-in for the Vungle SDK (see VungleAds): the user's GDPR consent it keeps.
 */
package com.vungle.ads;

public class VunglePrivacySettings {
    private static Boolean gdprStatus;
    private static String consentMessageVersion;

    public static void setGDPRStatus(boolean optedIn, String messageVersion) {
        gdprStatus = optedIn;
        consentMessageVersion = messageVersion;
    }

    /** Null until consent is given. */
    public static Boolean getGDPRStatus() {
        return gdprStatus;
    }
}
