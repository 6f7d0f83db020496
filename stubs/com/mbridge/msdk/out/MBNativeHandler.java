/*
 * Stand-in for the Mintegral SDK (see MBridgeAd): native ads of a unit. A load gives one new
 * campaign; registering the app's view for it shows it.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MBNativeHandler extends MBridgeAd {
    private static final AtomicInteger loaded = new AtomicInteger();
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        super((String) properties.get("unit_id"));
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The assets are made up: a numbered title, the unit in the description and "Install".
     */
    @Override
    void onLoaded() {
        listener.onAdLoaded(Collections.singletonList(new Campaign("Mintegral ad " + loaded.incrementAndGet(),
                "A native ad of unit " + ids.getUnitId(), "Install")), 0);
    }

    @Override
    void onLoadFailed(String message) {
        listener.onAdLoadError(message);
    }

    public void registerView(View view, Campaign campaign) {
        listener.onLoggingImpression(0);
    }
}
