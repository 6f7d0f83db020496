/*
 * Stand-in for the Vungle SDK (see BaseAd): a banner ad, whose view, in its size, exists once it
 * is loaded.
 */
package com.vungle.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class BannerAd extends BaseAd {
    private final BannerAdSize size;
    private FrameLayout view;

    public BannerAd(Context context, String placementId, BannerAdSize size) {
        super(context, placementId);
        this.size = size;
    }

    /**
     * The view is a grey box with no ad content.
     */
    @Override
    void onLoaded() {
        view = new FrameLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new FrameLayout.LayoutParams((int) (size.width * density), (int) (size.height * density)));
        view.setBackgroundColor(Color.LTGRAY);
    }

    /** Null until the ad is loaded. */
    public FrameLayout getBannerView() {
        return view;
    }

    public void finishAd() {
        view = null;
    }
}
