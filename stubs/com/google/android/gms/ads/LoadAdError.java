/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad network that is not served here: called
 * members only. A load calls back loaded at once; a show calls shown, then dismissed (rewarded ads
 * earn their reward first).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
