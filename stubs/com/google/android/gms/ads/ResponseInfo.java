/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad network that is not served here: called
 * members only. A load calls back loaded at once (or fails with the error a test gives); a show calls
 * shown, pays the revenue a test gives, then dismissed (rewarded ads earn their reward first).
 */
package com.google.android.gms.ads;

import java.util.UUID;

public class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();

    /**
     * Fixed here; the SDK names the adapter that served.
     */
    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }

    public String getResponseId() {
        return responseId;
    }
}
