/*
 * Stand-in for the Unity Ads SDK (see com.unity3d.ads.UnityAds): a banner view of a placement, in
 * its size, which a started SDK fills on the main thread.
 */
package com.unity3d.services.banners;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.ads.UnityAds;

public class BannerView extends FrameLayout {
    public interface IListener {
        void onBannerLoaded(BannerView banner);

        void onBannerFailedToLoad(BannerView banner, BannerErrorInfo errorInfo);
    }

    private IListener listener;

    /**
     * The placement id is not used, so any placement loads alike.
     */
    public BannerView(Context context, String placementId, UnityBannerSize size) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!UnityAds.isInitialized()) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("Unity Ads is not initialized"));
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
