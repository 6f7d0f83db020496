/*
 * Stand-in for the Mintegral SDK (see MBNativeHandler): native ad events.
 */
package com.mbridge.msdk.out;

import java.util.List;

public interface NativeListener {
    interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onLoggingImpression(int adSourceType);
    }
}
