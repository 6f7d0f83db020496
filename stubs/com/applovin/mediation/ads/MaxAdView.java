/*
 * Stand-in for the AppLovin MAX SDK (see MaxFullscreenAd): a banner view of an ad unit in its
 * format's size, which a started SDK fills on the main thread.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (format.width * density), (int) (format.height * density)));
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AppLovinSdk.getInstance(getContext()).isInitialized()) {
                listener.onAdLoadFailed(adUnitId, new MaxError("AppLovin SDK is not initialized"));
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            listener.onAdLoaded(new MaxAd(null));
        });
    }

    public void destroy() {
        listener = null;
    }
}
