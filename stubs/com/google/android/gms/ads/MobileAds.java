/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad network that is not served here: called
 * members only. A load calls back loaded at once (or fails with the error a test gives); a show calls
 * shown, pays the revenue a test gives, then dismissed (rewarded ads earn their reward first).
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Given by a test's own call: while set, every ad load fails with it. */
    public static volatile LoadAdError loadError;
    /** Given by a test's own call: the revenue that each shown ad pays (none while null). */
    public static volatile AdValue paidValue;

    public interface OnAdInspectorClosedListener {
        void onAdInspectorClosed(AdError error);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /**
     * Closes at once with no error; the SDK shows the inspector first.
     */
    public static void openAdInspector(Activity activity, OnAdInspectorClosedListener listener) {
        listener.onAdInspectorClosed(null);
    }
}
