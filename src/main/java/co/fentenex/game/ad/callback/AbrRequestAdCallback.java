package co.fentenex.game.ad.callback;

import co.fentenex.game.ad.callback.internal.AdCallback;
import co.fentenex.game.ad.model.Ad;
import co.calnovik.game.core.AbrCallback;

/**
 * A callback interface for loading an interstitial or reward video ad.
 */
public interface AbrRequestAdCallback extends AdCallback, AbrCallback {
    /**
     * Called when an ad is loaded and ready to be shown.
     *
     * @param  ad   The ad to be shown when calling {@code show()} method.
     */
    void onAdReady(Ad ad);

    /**
     * Called when an ad is failed to retrieve.
     *
     * @param errorCode The error code.
     * @param message The error message.
     */
    void onError(int errorCode, String message);
}
