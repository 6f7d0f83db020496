/*
 * Stand-in for the Mintegral SDK (see MBridgeAd): a banner view of a unit, in its size, which a
 * started SDK fills.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private MBridgeAd ad;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String unitId) {
        float density = getContext().getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.width * density), (int) (size.height * density)));
        ad = new MBridgeAd(unitId) {
            @Override
            void onLoaded() {
                setBackgroundColor(Color.LTGRAY);
                listener.onLoadSuccessed(ids);
            }

            @Override
            void onLoadFailed(String message) {
                listener.onLoadFailed(ids, message);
            }
        };
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * A load only paints the view grey; no ad content is added.
     */
    public void load() {
        ad.load();
    }

    public void release() {
        removeAllViews();
    }
}
