/*
 * Stand-in for the AppLovin MAX SDK (see MaxFullscreenAd): a banner view of an ad unit in its
 * format's size (a banner unless given), which a started SDK fills on the main thread, paying its
 * revenue (none); else the load fails.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
        AppLovinSdkUtils.Size size = format.getSize();
        setLayoutParams(new LayoutParams(AppLovinSdkUtils.dpToPx(context, size.getWidth()),
                AppLovinSdkUtils.dpToPx(context, size.getHeight())));
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Never read here; the SDK applies these parameters.
     */
    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Without a listener this stub skips the load and revenue; the SDK still loads.
            if (listener == null)
                return;
            if (!AppLovinSdk.getInstance(getContext()).isInitialized()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "AppLovin SDK is not initialized"));
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            MaxAd ad = new MaxAd(adUnitId, format, null);
            listener.onAdLoaded(ad);
            if (revenueListener != null)
                revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
