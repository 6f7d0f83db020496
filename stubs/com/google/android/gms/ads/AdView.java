/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad network that is not served here: called
 * members only. A load calls back loaded at once (or fails with the error a test gives); a show calls
 * shown, pays the revenue a test gives, then dismissed (rewarded ads earn their reward first).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Calls back before loadAd returns, unlike the SDK, which calls back later once the ad loads.
     */
    public void loadAd(AdRequest request) {
        if (MobileAds.loadError != null) {
            if (adListener != null)
                adListener.onAdFailedToLoad(MobileAds.loadError);
            return;
        }
        responseInfo = new ResponseInfo();
        if (adListener != null)
            adListener.onAdLoaded();
    }

    public void destroy() {
        responseInfo = null;
    }
}
