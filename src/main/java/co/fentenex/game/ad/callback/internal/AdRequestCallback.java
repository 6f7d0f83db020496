package co.fentenex.game.ad.callback.internal;

import co.fentenex.game.ad.AdCallbackBase;
import co.fentenex.game.ad.model.AdBanner;

/**
 * @hide
 */
public interface AdRequestCallback extends AdCallbackBase {
    /**
     * Called when an ad is loaded and ready to be shown.
     *
     * @param ad   The ad to be shown when calling {@code show()} method.
     */
    void onSuccess(AdBanner ad);

    /**
     * Called when an ad is failed to retrieve.
     *
     * @param errorCode The error code.
     */
    void onFailed(int errorCode);
}
