/*
 * Stand-in for the AppLovin MAX SDK (see com.applovin.mediation.ads): loads the native ads of an
 * ad unit; a started SDK gives each load a new ad, on the main thread, and pays its revenue.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.concurrent.atomic.AtomicInteger;

public class MaxNativeAdLoader {
    private static final AtomicInteger loaded = new AtomicInteger();
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AppLovinSdk.getInstance(context).isInitialized()) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(-1, "AppLovin SDK is not initialized"));
                return;
            }
            // Counted across every loader; the SDK's titles and bodies come from the network
            // instead.
            int number = loaded.incrementAndGet();
            MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.NATIVE, new MaxNativeAd("AppLovin ad " + number,
                    "A native ad of ad unit " + adUnitId, "Install"));
            listener.onNativeAdLoaded(ad);
            if (revenueListener != null)
                revenueListener.onAdRevenuePaid(ad);
        });
    }

    /** Releases a loaded ad of this loader. */
    public void destroy(MaxAd ad) {
    }

    /** Releases the loader: no listener hears from it after that. */
    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
