/*
 * Stand-in for the IronSource SDK (see IronSource): a banner's layout, in its size, which a
 * started SDK fills.
 */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private LevelPlayBannerListener listener;

    IronSourceBannerLayout(Context context, ISBannerSize size) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        this.listener = listener;
    }

    /**
     * A load only paints the layout grey; no ad view is added.
     */
    void loaded(boolean initialized) {
        if (!initialized) {
            listener.onAdLoadFailed("IronSource is not initialized");
            return;
        }
        setBackgroundColor(Color.LTGRAY);
        listener.onAdLoaded();
    }
}
