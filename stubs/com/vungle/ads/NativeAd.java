/*
 * Stand-in for the Vungle SDK (see BaseAd): a native ad, whose assets exist once it is loaded;
 * registering the app's view for it shows it.
 */
package com.vungle.ads;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class NativeAd extends BaseAd {
    private static final AtomicInteger loaded = new AtomicInteger();
    private int number;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void onLoaded() {
        number = loaded.incrementAndGet();
    }

    /**
     * The assets are made up: a numbered title, a fixed body and call to action.
     */
    public String getAdTitle() {
        return "Liftoff ad " + number;
    }

    public String getAdBodyText() {
        return "A native ad of placement " + placementId;
    }

    public String getAdCallToActionText() {
        return "Install";
    }

    public void registerViewForInteraction(FrameLayout rootView) {
        listener.onAdImpression(this);
    }
}
