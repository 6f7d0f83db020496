/*
 * Stand-in for the AppLovin MAX SDK (see MaxNativeAdLoader): a native ad's assets.
 */
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    private final String title, body, callToAction;

    MaxNativeAd(String title, String body, String callToAction) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
