package co.fentenex.game.ad.callback.internal;

import android.view.View;

import co.fentenex.game.ad.AdCallbackBase;

/**
 * A callback interface for loading a banner ad.
 */
public interface BannerRequestCallback extends AdCallbackBase {
    /**
     * Receives a loaded banner view, or the reason no banner could be given, with the error as a
     * code only.
     */
    void onSuccess(View adView);

    void onError(int errorCode);

    void onNoAdAvailable();

    void onNoNetwork();
}
